// Stand-in for ISMP's UserInputField: one field of a user input panel.
package com.installshield.wizardx.panels;

import java.util.StringTokenizer;

public class UserInputField {

    /**
     * field types, as UserInputPanelSwingImpl.createFieldUI numbers them
     */
    public static final int LABEL = 1;
    public static final int TEXT = 2;
    public static final int PASSWORD = 3;
    public static final int FILE = 4;
    public static final int DIRECTORY = 5;
    public static final int RADIO_LIST = 6;
    public static final int CHECK_LIST = 7;
    public static final int SCROLLABLE_CHECK_LIST = 8;
    public static final int LIST = 9;
    public static final int DROP_DOWN = 10;

    /**
     * caption locations
     */
    public static final int CAPTION_ABOVE = 1;
    public static final int CAPTION_LEFT = 2;

    private String name = "";
    private int type = TEXT;
    private String value = "";
    private String caption = "";
    private int captionLocation = CAPTION_ABOVE;
    private String insets = "0,0,0,0";
    private UserInputFieldChoice choices[] = new UserInputFieldChoice[0];
    private UserInputFieldValidator validators[] = new UserInputFieldValidator[0];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoiceField() {
        return type >= RADIO_LIST;
    }

    /**
     * Returns the field's value; for a choice field, the values of its
     * selected choices, separated by commas.
     */
    public String getValue() {
        if (!isChoiceField())
            return value;

        String result = "";
        for (int i = 0; i < choices.length; i++) {
            if (choices[i].isSelected())
                result += (result.length() > 0 ? "," : "") + choices[i].getValue();
        }
        return result;
    }

    /**
     * Sets the field's value; for a choice field, selects the choices whose
     * values are in the comma separated list.
     */
    public void setValue(String value) {
        if (!isChoiceField()) {
            this.value = value;
            return;
        }

        for (int i = 0; i < choices.length; i++) {
            boolean selected = false;
            StringTokenizer values = new StringTokenizer(value, ",");
            while (values.hasMoreTokens())
                selected |= values.nextToken().trim().equals(choices[i].getValue());
            choices[i].setSelected(selected);
        }
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getCaptionLocation() {
        return captionLocation;
    }

    public void setCaptionLocation(int captionLocation) {
        this.captionLocation = captionLocation;
    }

    /**
     * Returns the insets as "top,left,bottom,right".
     */
    public String getInsets() {
        return insets;
    }

    public void setInsets(String insets) {
        this.insets = insets;
    }

    public UserInputFieldChoice[] getChoices() {
        return choices;
    }

    public void setChoices(UserInputFieldChoice[] choices) {
        this.choices = choices;
    }

    public boolean isChoiceSelected(int index) {
        return choices[index].isSelected();
    }

    public void setChoiceSelected(int index, boolean selected) {
        choices[index].setSelected(selected);
    }

    /**
     * Returns the validators run on the field's value when the user leaves its panel.
     */
    public UserInputFieldValidator[] getValidators() {
        return validators;
    }

    public void setValidators(UserInputFieldValidator[] validators) {
        this.validators = validators;
    }
}
