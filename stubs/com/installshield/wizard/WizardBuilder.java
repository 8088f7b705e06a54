// Stand-in for ISMP's WizardBuilder: an object that puts what it needs into the built setup.
package com.installshield.wizard;

public interface WizardBuilder {
    public void build(WizardBuilderSupport support);
}
