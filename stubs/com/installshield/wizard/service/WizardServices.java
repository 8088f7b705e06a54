// Stand-in for ISMP's WizardServices: what the beans and UIs ask of the wizard's services.
package com.installshield.wizard.service;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.util.StringResolverMethod;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;

import java.io.IOException;
import java.net.URL;

public interface WizardServices {
    public Service getService(String serviceName) throws ServiceException;

    public boolean isServiceAvailable(String serviceName) throws ServiceException;

    public WizardServices getWizardServices(String serviceName) throws ServiceException;

    public String resolveString(String value);

    public void addStringResolverMethod(StringResolverMethod method);

    public void logEvent(Object source, String type, Object value);

    public void setValue(String name, Object value);

    public void displayUserMessage(String title, String message, int messageType) throws ServiceException;

    public UserInputResponse userInputRequested(UserInputRequest request) throws ServiceException;

    public URL getApplicationResource(String resourceName) throws IOException;

    public URL getResource(String resourceName) throws IOException;

    public URL getExternalResource(int resourceNum) throws ServiceException, IOException;

    public URL getIndexedResource(int resourceNum) throws ServiceException, IOException;

    public URL getNormalResource(int resourceNum) throws ServiceException, IOException;

    public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, IOException;
}
