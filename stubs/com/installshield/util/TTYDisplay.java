package com.installshield.util;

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

public class TTYDisplay {
    public TTYDisplay() {
    }
    public void printLine() {
        throw new UnsupportedOperationException();
    }
    public void printLine(String p0) {
        throw new UnsupportedOperationException();
    }
    public void printHRule() {
        throw new UnsupportedOperationException();
    }
    public void printMessage(String p0, String p1) {
        throw new UnsupportedOperationException();
    }
    public String prompt(TTYPrompt p0) {
        throw new UnsupportedOperationException();
    }
    public String prompt(String p0, String p1) {
        throw new UnsupportedOperationException();
    }
    public int promptInt(TTYPrompt p0) {
        throw new UnsupportedOperationException();
    }
    public void setAccessibilityEnabled(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
