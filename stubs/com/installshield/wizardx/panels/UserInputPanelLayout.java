package com.installshield.wizardx.panels;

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

public class UserInputPanelLayout implements java.awt.LayoutManager {
    public UserInputPanelLayout() {
    }
    public void addLayoutComponent(String p0, Component p1) {
        throw new UnsupportedOperationException();
    }
    public void removeLayoutComponent(Component p0) {
        throw new UnsupportedOperationException();
    }
    public Dimension preferredLayoutSize(Container p0) {
        throw new UnsupportedOperationException();
    }
    public Dimension minimumLayoutSize(Container p0) {
        throw new UnsupportedOperationException();
    }
    public void layoutContainer(Container p0) {
        throw new UnsupportedOperationException();
    }
}
