package com.installshield.wizard.platform.win32;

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

public interface Win32RegistryService extends Service {
    public boolean keyExists(int p0, String p1);
    public void createKey(int p0, String p1, String p2);
    public void deleteKey(int p0, String p1, String p2, boolean p3);
    public String[] getSubkeyNames(int p0, String p1);
    public boolean valueExists(int p0, String p1, String p2);
    public void deleteValue(int p0, String p1, String p2, boolean p3);
    public String getStringValue(int p0, String p1, String p2, boolean p3);
    public void setStringValue(int p0, String p1, String p2, boolean p3, String p4);
    public int get32BitValue(int p0, String p1, String p2);
    public void set32BitValue(int p0, String p1, String p2, int p3);
}
