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

public class FileUtils {
    public static String createFileName(String p0, String p1) {
        throw new UnsupportedOperationException();
    }
    public static String getParent(String p0) {
        throw new UnsupportedOperationException();
    }
    public static String getName(String p0) {
        throw new UnsupportedOperationException();
    }
    public static String canonizePath(String p0) {
        throw new UnsupportedOperationException();
    }
    public static String removeTerminalSeparator(String p0) {
        throw new UnsupportedOperationException();
    }
    public static String normalizeFileName(String p0) {
        throw new UnsupportedOperationException();
    }
    public static String appendSeparator(String p0) {
        throw new UnsupportedOperationException();
    }
    public static boolean comparePaths(String p0, String p1) {
        throw new UnsupportedOperationException();
    }
    public static String createTempFile() {
        throw new UnsupportedOperationException();
    }
    public static void deleteTempFile(String p0) {
        throw new UnsupportedOperationException();
    }
    public static String[] deleteTempFiles() {
        throw new UnsupportedOperationException();
    }
    public static void copy(InputStream p0, OutputStream p1) {
        throw new UnsupportedOperationException();
    }
}
