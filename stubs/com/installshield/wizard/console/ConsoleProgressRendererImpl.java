// Stand-in for ISMP's ConsoleProgressRendererImpl: the base of the console impls of progress renderers.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.ProgressRenderer;

/**
 * The UI's ProgressRenderer calls startProgress(), updateProgress(State) and
 * endProgress() of its impl by name.
 */
public class ConsoleProgressRendererImpl {
    private ConsoleWizardUI consoleWizardUI = null;
    private ProgressRenderer progressRenderer = null;

    public void setConsoleWizardUI(ConsoleWizardUI consoleWizardUI) {
        this.consoleWizardUI = consoleWizardUI;
    }

    public void setProgressRenderer(ProgressRenderer progressRenderer) {
        this.progressRenderer = progressRenderer;
    }

    /**
     * Prints a line on the console UI's display, or on System.out without one.
     */
    protected void printLine(String line) {
        if (consoleWizardUI != null) {
            TTYDisplay tty = consoleWizardUI.getTTY();
            tty.printLine(line);
        }
        else
            System.out.println(line);
    }
}
