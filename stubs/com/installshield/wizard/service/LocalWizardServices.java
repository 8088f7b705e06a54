// Stand-in for ISMP's LocalWizardServices: the wizard services of this machine.
package com.installshield.wizard.service;

import com.installshield.util.StringResolverMethod;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;

import java.util.Enumeration;
import java.util.Hashtable;

public class LocalWizardServices extends AbstractWizardServices {
    private WizardServicesUI ui;
    private Hashtable services;
    private Hashtable wizardServices;

    public LocalWizardServices(String id, String home, String mediaArchiveHome, String externalResourcesHome,
            String externalResourceLocation, ServicesDefinition servicesDef, WizardServicesUI ui, WizardLog log) {
        super(id, home, mediaArchiveHome, externalResourcesHome, externalResourceLocation, servicesDef);
        this.ui = ui;
        services = new Hashtable();
        wizardServices = new Hashtable();
        if (log != null)
            setWizardLog(log);
    }

    /**
     * Runs while the superclass is constructed, before this class's fields exist,
     * so it only adds the method.
     */
    protected void addStringResolverMethod(StringResolverMethod method, int context) {
        addStringResolverMethod(method);
    }

    /**
     * Returns the service, created once from the class the services definition names for it.
     */
    public synchronized Service getService(String serviceName) throws ServiceException {
        Service service = (Service)services.get(serviceName);
        if (service == null) {
            String className = getServicesDefinition().getServiceClassName(serviceName);
            if (className == null)
                throw new ServiceException(1, "unknown service: " + serviceName);
            try {
                service = (Service)Class.forName(className).newInstance();
            }
            catch (Exception e) {
                throw new ServiceException(1, "cannot create service " + serviceName + ": " + e);
            }
            if (service instanceof AbstractService)
                ((AbstractService)service).initialize(this);
            services.put(serviceName, service);
        }
        return service;
    }

    public boolean isServiceAvailable(String serviceName) throws ServiceException {
        return getServicesDefinition().getServiceClassName(serviceName) != null;
    }

    public Enumeration services() {
        return getServicesDefinition().serviceNames();
    }

    /**
     * Returns the services of the external wizard of that name, or null.
     */
    public WizardServices getWizardServices(String serviceName) throws ServiceException {
        return (WizardServices)wizardServices.get(serviceName);
    }

    public void setWizardServices(String serviceName, WizardServices services) throws ServiceException {
        wizardServices.put(serviceName, services);
    }

    public void displayUserMessage(String title, String message, int messageType) throws ServiceException {
        userInputRequested(new UserInputRequest(title, message, messageType));
    }

    public UserInputResponse userInputRequested(UserInputRequest request) throws ServiceException {
        if (ui == null)
            throw new ServiceException(317);
        return ui.userInputRequested(request);
    }
}
