package com.installshield.archive.index;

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

public class ArchiveIndexReader implements ArchiveIndexAccessor {
    public int getResourceType(int p0) {
        throw new UnsupportedOperationException();
    }
    public String getFileName(int p0) {
        throw new UnsupportedOperationException();
    }
    public String getMD5Name(int p0) {
        throw new UnsupportedOperationException();
    }
    public String getSource(int p0) {
        throw new UnsupportedOperationException();
    }
    public int getStartMediaNumber(int p0) {
        throw new UnsupportedOperationException();
    }
    public int getEndMediaNumber(int p0) {
        throw new UnsupportedOperationException();
    }
    public boolean isDuplicateResource(int p0) {
        throw new UnsupportedOperationException();
    }
}
