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

public class WizardServicesFactory {
    public static WizardServicesImpl createRemoteWizardServices(String p0, String p1, ServicesDefinition p2, WizardServicesUI p3, WizardLog p4, String p5, int p6) throws ServiceException {
        throw new UnsupportedOperationException();
    }
    public static WizardServicesImpl createLocalWizardServices(String p0, String p1, ServicesDefinition p2, WizardServicesUI p3, WizardLog p4) {
        throw new UnsupportedOperationException();
    }
    public static WizardServicesImpl createLocalWizardServices(String p0, String p1, String p2, ServicesDefinition p3, WizardServicesUI p4, WizardLog p5) {
        throw new UnsupportedOperationException();
    }
    public static WizardServicesImpl createLocalWizardServices(String p0, String p1, String p2, String p3, String p4, ServicesDefinition p5, WizardServicesUI p6, WizardLog p7) {
        throw new UnsupportedOperationException();
    }
}
