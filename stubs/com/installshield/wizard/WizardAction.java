// Stand-in for ISMP's WizardAction: a bean that does its work when the wizard reaches it.
package com.installshield.wizard;

public class WizardAction extends WizardBean {

    /**
     * Does the action's work; a plain action does nothing.
     */
    public void execute(WizardBeanEvent event) {
    }
}
