// Stand-in for ISMP's WizardEvent: an event of a wizard's run.
package com.installshield.wizard;

public class WizardEvent {
    private Wizard wizard;

    public WizardEvent(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }
}
