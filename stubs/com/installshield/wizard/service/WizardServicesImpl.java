// Stand-in for ISMP's WizardServicesImpl: what the wizard itself asks of its services.
package com.installshield.wizard.service;

public interface WizardServicesImpl extends WizardServices {
    public void setWizardServices(String serviceName, WizardServices services) throws ServiceException;

    public void setMediaLocation(String context, int mediaNum, String location) throws ServiceException;

    public void shutdown();
}
