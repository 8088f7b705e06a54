// Stand-in for ISMP's ConsoleMode: the -console option, which runs the wizard in its console interface.
package com.installshield.wizard.console;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.Wizard;

public class ConsoleMode extends CommandLineBean {

    public ConsoleMode() {
        super("console");
    }

    /**
     * Runs early, so the locale prompt already uses the console.
     */
    public boolean getEarlyExecution() {
        return true;
    }

    public boolean execute(Wizard wizard, String[] params) {
        wizard.setInterfaceName("console");
        return true;
    }
}
