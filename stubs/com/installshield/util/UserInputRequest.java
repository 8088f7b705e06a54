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

public class UserInputRequest {
    public UserInputRequest() {
    }
    public UserInputRequest(String p0, String p1, int p2) {
    }
    public UserInputRequest(String p0, String p1, int p2, String[] p3, String p4) {
    }
    public void setTitle(String p0) {
        throw new UnsupportedOperationException();
    }
    public void setPrompt(String p0) {
        throw new UnsupportedOperationException();
    }
    public String getPrompt() {
        throw new UnsupportedOperationException();
    }
    public void setType(int p0) {
        throw new UnsupportedOperationException();
    }
    public int getType() {
        throw new UnsupportedOperationException();
    }
    public void setTextValue(String p0) {
        throw new UnsupportedOperationException();
    }
    public String getTextValue() {
        throw new UnsupportedOperationException();
    }
    public void setResponseOptions(Object[] p0) {
        throw new UnsupportedOperationException();
    }
    public Object[] getResponseOptions() {
        throw new UnsupportedOperationException();
    }
    public Object getDefaultResponse() {
        throw new UnsupportedOperationException();
    }
}
