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

public class WizardBuilderSupport {
    public void logEvent(Object p0, String p1, Object p2) {
        throw new UnsupportedOperationException();
    }
    public void putDefinition(Object p0, Class p1, Object p2) {
        throw new UnsupportedOperationException();
    }
    public void putStringResolverMethod(StringResolverMethodDef p0) {
        throw new UnsupportedOperationException();
    }
    public void putRequiredService(String p0) {
        throw new UnsupportedOperationException();
    }
    public boolean isBuildCanceled() {
        throw new UnsupportedOperationException();
    }
    public void putPackage(String p0) {
        throw new UnsupportedOperationException();
    }
    public void putPackage(String p0, boolean p1) {
        throw new UnsupportedOperationException();
    }
    public void putClass(String p0) throws IOException {
        throw new UnsupportedOperationException();
    }
    public Wizard getWizard() {
        throw new UnsupportedOperationException();
    }
}
