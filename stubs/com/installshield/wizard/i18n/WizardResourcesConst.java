// Stand-in for ISMP's WizardResourcesConst: the name of the wizard's message bundle.
package com.installshield.wizard.i18n;

public class WizardResourcesConst {
    public static final String NAME = "com.installshield.wizard.i18n.WizardResources";
}
