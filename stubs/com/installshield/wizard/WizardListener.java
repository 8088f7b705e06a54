// Stand-in for ISMP's WizardListener: told when the wizard starts, changes bean and finishes.
package com.installshield.wizard;

public interface WizardListener {
    public void wizardInitializing(WizardEvent event);

    public void wizardStarted(WizardEvent event);

    public void currentBeanChanged(WizardEvent event);

    public void wizardFinished(WizardEvent event);
}
