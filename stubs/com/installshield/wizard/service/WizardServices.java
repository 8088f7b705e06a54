package com.installshield.wizard.service;

import java.util.*;
import java.io.*;
import java.net.*;
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;
import java.beans.*;
import com.installshield.wizard.*;
import com.installshield.wizard.service.*;
import com.installshield.util.*;
import com.installshield.wizardx.panels.*;
import com.installshield.wizard.console.*;
import com.installshield.archive.index.*;
import com.installshield.product.*;
import com.installshield.wizard.service.file.*;

public interface WizardServices {
    public Service getService(String p0) throws ServiceException;
    public boolean isServiceAvailable(String p0) throws ServiceException;
    public WizardServices getWizardServices(String p0) throws ServiceException;
    public String resolveString(String p0);
    public void addStringResolverMethod(StringResolverMethod p0);
    public void logEvent(Object p0, String p1, Object p2);
    public void setValue(String p0, Object p1);
    public void displayUserMessage(String p0, String p1, int p2) throws ServiceException;
    public UserInputResponse userInputRequested(UserInputRequest p0) throws ServiceException;
    public URL getApplicationResource(String p0) throws IOException;
    public URL getResource(String p0) throws IOException;
    public URL getExternalResource(int p0) throws ServiceException, IOException;
    public URL getIndexedResource(int p0) throws ServiceException, IOException;
    public URL getNormalResource(int p0) throws ServiceException, IOException;
    public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, IOException;
}
