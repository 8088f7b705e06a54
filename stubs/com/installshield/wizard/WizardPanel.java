// Stand-in for ISMP's WizardPanel: a bean the user sees, shown through the impl class of each interface.
package com.installshield.wizard;

public class WizardPanel extends WizardBean {
    private Object wizardPanelImpl = null;
    private boolean entered = false;

    public Object getWizardPanelImpl() {
        return wizardPanelImpl;
    }

    public void setWizardPanelImpl(Object wizardPanelImpl) {
        this.wizardPanelImpl = wizardPanelImpl;
    }

    /**
     * Returns the impl class for the interface: the panel's class name, the
     * capitalised interface name and "Impl"; null when there is none.
     */
    public Class getWizardPanelImpl(String ui) {
        try {
            return Class.forName(getClass().getName() + Character.toUpperCase(ui.charAt(0)) + ui.substring(1) + "Impl");
        }
        catch (ClassNotFoundException e) {
            return null;
        }
    }

    public boolean queryEnter(WizardBeanEvent event) {
        return true;
    }

    public boolean entered(WizardBeanEvent event) {
        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    public void exited(WizardBeanEvent event) {
    }

    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }
}
