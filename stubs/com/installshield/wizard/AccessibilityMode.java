// Stand-in for ISMP's AccessibilityMode: the -accessibility option, a console that draws no rules.
package com.installshield.wizard;

import com.installshield.wizard.console.ConsoleWizardUI;

public class AccessibilityMode extends CommandLineBean {

    public AccessibilityMode() {
        super("accessibility");
    }

    /**
     * Runs early, so the locale prompt is already accessible.
     */
    public boolean getEarlyExecution() {
        return true;
    }

    /**
     * Enables accessibility on the wizard's console interface.
     */
    public boolean execute(Wizard wizard, String[] params) {
        WizardUI interfaces[] = wizard.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (interfaces[i] instanceof ConsoleWizardUI)
                ((ConsoleWizardUI)interfaces[i]).setAccessibilityEnabled(true);
        }
        return true;
    }
}
