// Stand-in for ISMP's WizardBeanCondition: a condition on a wizard bean.
package com.installshield.wizard;

public class WizardBeanCondition {

    /**
     * Called by the builder; a plain condition needs nothing.
     */
    public void build(WizardBuilderSupport support) {
    }
}
