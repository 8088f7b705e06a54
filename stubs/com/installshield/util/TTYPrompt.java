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

public class TTYPrompt {
    public TTYPrompt() {
    }
    public void setText(String p0) {
        throw new UnsupportedOperationException();
    }
    public void setDefaultValue(String p0) {
        throw new UnsupportedOperationException();
    }
    public void setDefaultValue(int p0) {
        throw new UnsupportedOperationException();
    }
    public void setOptions(String[] p0) {
        throw new UnsupportedOperationException();
    }
    public void setPromptForOptionIndex(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
