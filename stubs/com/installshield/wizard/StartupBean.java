// Stand-in for ISMP's StartupBean: a bean executed once when the wizard starts.
package com.installshield.wizard;

public class StartupBean {

    public void build(WizardBuilderSupport support) {
    }

    /**
     * Returns true if the bean runs before the wizard's services and UI are set up.
     */
    public boolean getEarlyExecution() {
        return false;
    }

    public void execute(Wizard wizard) {
    }
}
