// Stand-in for ISMP's WizardBeanEvent: what a bean is given when the wizard reaches it.
package com.installshield.wizard;

public class WizardBeanEvent {
    private WizardEvent event;
    private WizardUI userInterface;

    public WizardBeanEvent(WizardEvent event, WizardUI userInterface) {
        this.event = event;
        this.userInterface = userInterface;
    }

    public Wizard getWizard() {
        return event.getWizard();
    }

    /**
     * Returns the wizard's user interface, or null in a silent run.
     */
    public WizardUI getUserInterface() {
        return userInterface;
    }
}
