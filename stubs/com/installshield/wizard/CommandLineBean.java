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

public class CommandLineBean extends StartupBean {
    public CommandLineBean.Option getOption() {
        throw new UnsupportedOperationException();
    }
    public boolean isRepeatable() {
        throw new UnsupportedOperationException();
    }
    public boolean isOptional() {
        throw new UnsupportedOperationException();
    }
    public String[] getIllegalOptions() {
        throw new UnsupportedOperationException();
    }
    public boolean execute(Wizard p0, String[] p1) {
        throw new UnsupportedOperationException();
    }

    public static class Option {
        public String getValue() {
            throw new UnsupportedOperationException();
        }
    }
}
