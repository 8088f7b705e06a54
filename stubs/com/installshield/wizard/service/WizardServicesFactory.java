// Stand-in for ISMP's WizardServicesFactory: creates the wizard services.
package com.installshield.wizard.service;

import com.installshield.util.FileUtils;

public class WizardServicesFactory {

    /**
     * No remote agent exists here: the caller falls back to local services.
     */
    public static WizardServicesImpl createRemoteWizardServices(String id, String home, ServicesDefinition servicesDef,
            WizardServicesUI ui, WizardLog log, String remoteHost, int remotePort) throws ServiceException {
        throw new ServiceException(2, "no remote wizard services agent is available");
    }

    public static WizardServicesImpl createLocalWizardServices(String id, String home, ServicesDefinition servicesDef,
            WizardServicesUI ui, WizardLog log) {
        return createLocalWizardServices(id, home, null, servicesDef, ui, log);
    }

    /**
     * The media home is the wizard home and the external resources home its parent.
     */
    public static WizardServicesImpl createLocalWizardServices(String id, String home, String externalResourceLocation,
            ServicesDefinition servicesDef, WizardServicesUI ui, WizardLog log) {
        return createLocalWizardServices(id, home, home, FileUtils.getParent(home), externalResourceLocation, servicesDef, ui, log);
    }

    public static WizardServicesImpl createLocalWizardServices(String id, String home, String mediaArchiveHome,
            String externalResourcesHome, String externalResourceLocation, ServicesDefinition servicesDef,
            WizardServicesUI ui, WizardLog log) {
        return new LocalWizardServices(id, home, mediaArchiveHome, externalResourcesHome, externalResourceLocation,
            servicesDef, ui, log);
    }
}
