// Stand-in for ISMP's RunnableWizardBeanEvent: tells a listener that a runnable bean's state changed.
package com.installshield.wizard;

public class RunnableWizardBeanEvent {
    private RunnableWizardBean bean;

    public RunnableWizardBeanEvent(RunnableWizardBean bean) {
        this.bean = bean;
    }

    public RunnableWizardBean getBean() {
        return bean;
    }
}
