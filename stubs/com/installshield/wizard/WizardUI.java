package com.installshield.wizard;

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

public interface WizardUI {
    public void initialize(Wizard p0);
    public boolean currentBeanChanged(WizardEvent p0);
    public String getName();
    public Locale getDefaultLocale(Locale[] p0, Locale p1, Wizard p2);
    public WizardUI getNextUI(Wizard p0);
    public UserInputResponse userInputRequested(UserInputRequest p0);
    public Wizard getWizard();
    public void displayUserMessage(String p0, String p1, int p2);
}
