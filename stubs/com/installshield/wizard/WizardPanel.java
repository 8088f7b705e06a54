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

public class WizardPanel extends WizardBean {
    public Object getWizardPanelImpl() {
        throw new UnsupportedOperationException();
    }
    public Class getWizardPanelImpl(String p0) {
        throw new UnsupportedOperationException();
    }
    public void setWizardPanelImpl(Object p0) {
        throw new UnsupportedOperationException();
    }
    public boolean queryEnter(WizardBeanEvent p0) {
        throw new UnsupportedOperationException();
    }
    public boolean entered(WizardBeanEvent p0) {
        throw new UnsupportedOperationException();
    }
    public boolean queryExit(WizardBeanEvent p0) {
        throw new UnsupportedOperationException();
    }
    public void exited(WizardBeanEvent p0) {
        throw new UnsupportedOperationException();
    }
    public void setEntered(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
