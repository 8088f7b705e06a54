package com.installshield.wizard.service.file;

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

public interface FileService extends Service {
    public String[] getPartitionNames();
    public String getPartitionName(String p0, String[] p1);
    public long getPartitionFreeSpace(String p0);
    public long calculateDirectorySize(String p0);
    public String[] getDirectoryList(String p0, int p1);
    public void copyDirectory(String p0, String p1, boolean p2, boolean p3);
    public void deleteFile(String p0);
    public void deleteDirectory(String p0, boolean p1, boolean p2);
    public String getName(String p0);
}
