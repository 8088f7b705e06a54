// Stand-in for ISMP's UserInputFieldValidator: checks a user input field's value when the user leaves its panel.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;

public class UserInputFieldValidator {
    private UserInputField field = null;
    private WizardUI userInterface = null;

    /**
     * Returns whether the field's value is acceptable; a plain validator
     * accepts every value.
     */
    public boolean validate() {
        return true;
    }

    /**
     * Called by the builder; a plain validator needs nothing.
     */
    public void build(WizardBuilderSupport support) {
    }

    /**
     * Returns the field validated, set before validate().
     */
    public UserInputField getField() {
        return field;
    }

    public void setField(UserInputField field) {
        this.field = field;
    }

    /**
     * Returns the UI showing the field's panel, set before validate().
     */
    public WizardUI getUserInterface() {
        return userInterface;
    }

    public void setUserInterface(WizardUI userInterface) {
        this.userInterface = userInterface;
    }

    /**
     * Resolves the string's tokens with the wizard's services.
     */
    public String resolveString(String value) {
        return userInterface.getWizard().getServices().resolveString(value);
    }

    public void logEvent(Object source, String type, Object value) {
        userInterface.getWizard().getServices().logEvent(source, type, value);
    }
}
