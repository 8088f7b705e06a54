package com.installshield.wizard.swing;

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

public class DefaultSwingWizardPanelImpl extends javax.swing.JPanel implements java.awt.event.FocusListener {
    public DefaultSwingWizardPanelImpl() {
    }
    public WizardPanel getPanel() {
        throw new UnsupportedOperationException();
    }
    public String resolveString(String p0) {
        throw new UnsupportedOperationException();
    }
    public void build(WizardBuilderSupport p0) {
        throw new UnsupportedOperationException();
    }
    public void initialize(WizardBeanEvent p0) {
        throw new UnsupportedOperationException();
    }
    public void entering(WizardBeanEvent p0) {
        throw new UnsupportedOperationException();
    }
    public Container getContentPane() {
        throw new UnsupportedOperationException();
    }
    public void registerFocusListener(FocusListener p0, Container p1) {
        throw new UnsupportedOperationException();
    }
    public void unregisterFocusListener(FocusListener p0, Container p1) {
        throw new UnsupportedOperationException();
    }
    public void focusGained(FocusEvent p0) {
        throw new UnsupportedOperationException();
    }
    public void focusLost(FocusEvent p0) {
        throw new UnsupportedOperationException();
    }
}
