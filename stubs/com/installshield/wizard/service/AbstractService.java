// Base of the service stand-ins here: a service created by the wizard services and linked to them.
package com.installshield.wizard.service;

public class AbstractService implements Service {
    private WizardServices services = null;

    /**
     * Called once, when the wizard services create the service.
     */
    public void initialize(WizardServices services) {
        this.services = services;
    }

    public WizardServices getServices() {
        return services;
    }
}
