// Stand-in for ISMP's GotoAction: makes the wizard go on from the bean it names.
package com.installshield.wizardx.actions;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

public class GotoAction extends WizardAction {
    private String targetBeanId = "";

    public String getTargetBeanId() {
        return targetBeanId;
    }

    public void setTargetBeanId(String targetBeanId) {
        this.targetBeanId = targetBeanId;
    }

    /**
     * Makes the target bean the wizard's next bean.
     */
    public void execute(WizardBeanEvent event) {
        Wizard wizard = getWizard();
        WizardBean target = wizard.getWizardTree().getBean(resolveString(targetBeanId));
        if (target == null) {
            logEvent(this, "err", "GotoAction: no bean with id " + targetBeanId);
            return;
        }
        // the wizard goes on with the bean after the current one
        wizard.setCurrentBean(wizard.getIterator().getPrevious(target));
    }
}
