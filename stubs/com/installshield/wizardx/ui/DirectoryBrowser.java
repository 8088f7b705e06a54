package com.installshield.wizardx.ui;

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

public class DirectoryBrowser {
    public DirectoryBrowser(Frame p0, String p1, Object p2, FileService p3, String p4) {
    }
    public void setSelectionType(int p0) {
        throw new UnsupportedOperationException();
    }
    public void setInitialDirectory(String p0) {
        throw new UnsupportedOperationException();
    }
    public void run() {
        throw new UnsupportedOperationException();
    }
    public String dirName() {
        throw new UnsupportedOperationException();
    }
}
