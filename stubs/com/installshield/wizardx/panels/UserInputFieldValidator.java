package com.installshield.wizardx.panels;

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

public class UserInputFieldValidator {
    public UserInputFieldValidator() {
    }
    public boolean validate() {
        throw new UnsupportedOperationException();
    }
    public void build(WizardBuilderSupport p0) {
        throw new UnsupportedOperationException();
    }
    public UserInputField getField() {
        throw new UnsupportedOperationException();
    }
    public WizardUI getUserInterface() {
        throw new UnsupportedOperationException();
    }
    public String resolveString(String p0) {
        throw new UnsupportedOperationException();
    }
    public void logEvent(Object p0, String p1, Object p2) {
        throw new UnsupportedOperationException();
    }
}
