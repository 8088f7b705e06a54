// Stand-in for ISMP's WizardXResourcesConst: the name of the wizardx beans' message bundle.
package com.installshield.wizardx.i18n;

public class WizardXResourcesConst {
    public static final String NAME = "com.installshield.wizardx.i18n.WizardXResources";
}
