// Stand-in for ISMP's WizardPanel: a bean the UI shows, with the panel protocol (queryEnter, entered, queryExit, exited).
package com.installshield.wizard;

public class WizardPanel extends WizardBean {
    private Object wizardPanelImpl = null;
    private boolean entered = false;

    /**
     * Returns the UI's view of this panel, once the UI has made it.
     */
    public Object getWizardPanelImpl() {
        return wizardPanelImpl;
    }

    public void setWizardPanelImpl(Object wizardPanelImpl) {
        this.wizardPanelImpl = wizardPanelImpl;
    }

    /**
     * Returns the class of this panel's view in the named UI: the panel
     * class name + the capitalised UI name + "Impl" (UserInputPanel and
     * "console" give UserInputPanelConsoleImpl), tried for the panel's
     * class and its superclasses below WizardPanel; null if none exists.
     */
    public Class getWizardPanelImpl(String uiName) {
        String suffix = Character.toUpperCase(uiName.charAt(0)) + uiName.substring(1) + "Impl";
        for (Class panelClass = getClass(); panelClass != WizardPanel.class; panelClass = panelClass.getSuperclass()) {
            try {
                return Class.forName(panelClass.getName() + suffix);
            }
            catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Asked before the panel is shown; false skips it.
     */
    public boolean queryEnter(WizardBeanEvent event) {
        return true;
    }

    /**
     * Told the panel is being shown; false skips it.
     */
    public boolean entered(WizardBeanEvent event) {
        return true;
    }

    /**
     * Asked when the user leaves the panel with Next; false keeps the panel.
     */
    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    /**
     * Told the panel has been left.
     */
    public void exited(WizardBeanEvent event) {
    }

    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }
}
