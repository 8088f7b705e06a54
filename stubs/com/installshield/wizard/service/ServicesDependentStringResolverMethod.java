// Stand-in for ISMP's ServicesDependentStringResolverMethod: a resolver method that needs the wizard services.
package com.installshield.wizard.service;

import com.installshield.util.StringResolverMethod;

public interface ServicesDependentStringResolverMethod extends StringResolverMethod {
    public void initialize(WizardServices services);
}
