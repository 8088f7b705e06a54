package com.installshield.wizard.console;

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

public class ConsoleChoice {
    public ConsoleChoice() {
    }
    public void setCaption(String p0) {
        throw new UnsupportedOperationException();
    }
    public void setOptions(String[] p0) {
        throw new UnsupportedOperationException();
    }
    public void setMultiSelect(boolean p0) {
        throw new UnsupportedOperationException();
    }
    public void setSelected(int p0) {
        throw new UnsupportedOperationException();
    }
    public void consoleInteraction(TTYDisplay p0) {
        throw new UnsupportedOperationException();
    }
    public int getSelectedIndex() {
        throw new UnsupportedOperationException();
    }
}
