// Stand-in for ISMP's ConsoleWizardPanelImpl: the console view of a wizard panel, which subclasses fill in.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class ConsoleWizardPanelImpl {
    private WizardPanel panel = null;
    private boolean initialized = false;

    public WizardPanel getPanel() {
        return panel;
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Called once, before the panel is first shown.
     */
    public void initialize(WizardBeanEvent event) {
    }

    /**
     * Shows the panel and lets the user edit it; the console wizard then
     * offers the navigation options.
     */
    public void entered(WizardBeanEvent event) {
    }

    /**
     * Called when the user leaves the panel, before queryExit.
     */
    public void exiting(WizardBeanEvent event) {
    }

    /**
     * Shows the panel again.
     */
    public void redisplay(WizardBeanEvent event) {
        entered(event);
    }

    /**
     * Returns the console of the UI that shows the panel.
     */
    protected TTYDisplay getTTY(WizardBeanEvent event) {
        return ((ConsoleWizardUI)event.getUserInterface()).getTTY();
    }
}
