// Stand-in for ISMP's UserInputPanel: a panel of input fields.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class UserInputPanel extends WizardPanel {
    private UserInputField fields[] = new UserInputField[0];
    private int fieldSpacing = 5;

    public UserInputField[] getFields() {
        return fields;
    }

    public void setFields(UserInputField[] fields) {
        this.fields = fields;
    }

    /**
     * Returns the field of that name, or null.
     */
    public UserInputField getField(String name) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equals(name))
                return fields[i];
        }
        return null;
    }

    public int getFieldSpacing() {
        return fieldSpacing;
    }

    public void setFieldSpacing(int fieldSpacing) {
        this.fieldSpacing = fieldSpacing;
    }

    /**
     * Runs the validators of every field, each told its field and the UI;
     * false, keeping the panel, when one of them fails.
     */
    public boolean queryExit(WizardBeanEvent event) {
        for (int i = 0; i < fields.length; i++) {
            UserInputFieldValidator validators[] = fields[i].getValidators();
            for (int j = 0; j < validators.length; j++) {
                validators[j].setField(fields[i]);
                validators[j].setUserInterface(event.getUserInterface());
                if (!validators[j].validate())
                    return false;
            }
        }
        return true;
    }
}
