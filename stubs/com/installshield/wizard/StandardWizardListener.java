// Stand-in for ISMP's StandardWizardListener: sets up the wizard's UI and runs each bean it reaches.
package com.installshield.wizard;

public class StandardWizardListener implements WizardListener {

    public void wizardInitializing(WizardEvent event) {
    }

    /**
     * Initializes the interface named by the wizard's interface name and makes it
     * the wizard's UI; "none" or an unknown name leaves a silent run.
     */
    public void wizardStarted(WizardEvent event) {
        Wizard wizard = event.getWizard();
        WizardUI interfaces[] = wizard.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (interfaces[i].getName().equals(wizard.getInterfaceName())) {
                interfaces[i].initialize(wizard);
                wizard.setUI(interfaces[i]);
                return;
            }
        }
    }

    /**
     * Executes an action (a runnable one between the UI's start and stop of its
     * progress) and hands a panel to the UI.
     */
    public void currentBeanChanged(WizardEvent event) {
        Wizard wizard = event.getWizard();
        WizardBean bean = wizard.getCurrentBean();
        WizardUI ui = wizard.getUI();

        if (bean instanceof WizardAction) {
            WizardBeanEvent beanEvent = new WizardBeanEvent(event, ui);
            if (bean instanceof RunnableWizardBean && ui instanceof RunnableWizardBeanListener) {
                RunnableWizardBeanListener listener = (RunnableWizardBeanListener)ui;
                listener.runnableBeanStarted((RunnableWizardBean)bean);
                try {
                    ((WizardAction)bean).execute(beanEvent);
                }
                finally {
                    listener.runnableBeanStopped((RunnableWizardBean)bean);
                }
            }
            else
                ((WizardAction)bean).execute(beanEvent);
        }
        else if (bean instanceof WizardPanel && ui != null) {
            ui.currentBeanChanged(event);
        }
    }

    public void wizardFinished(WizardEvent event) {
    }
}
