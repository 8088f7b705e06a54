// Stand-in for ISMP's RunnableWizardBeanListener: told when a runnable bean starts, changes state and stops.
package com.installshield.wizard;

public interface RunnableWizardBeanListener {
    public void runnableBeanStarted(RunnableWizardBean bean);

    public void runnableWizardBeanStateChanged(RunnableWizardBeanEvent event);

    public void runnableBeanStopped(RunnableWizardBean bean);
}
