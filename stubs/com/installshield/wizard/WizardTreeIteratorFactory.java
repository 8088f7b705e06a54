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

public class WizardTreeIteratorFactory {
    public static WizardTreeIterator createStandardIterator(WizardTree p0) {
        throw new UnsupportedOperationException();
    }
    public static WizardTreeIterator createStandardIterator(WizardBean p0) {
        throw new UnsupportedOperationException();
    }
    public static WizardTreeIterator createMultiWizardIterator(WizardTree p0, Wizard p1) {
        throw new UnsupportedOperationException();
    }
    public static WizardTreeIterator createMultiWizardIterator(WizardBean p0, Wizard p1) {
        throw new UnsupportedOperationException();
    }
}
