package com.installshield.beans;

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

public class ObjectArrayDictionary extends java.util.Dictionary {
    public ObjectArrayDictionary(Class p0, String p1) throws IntrospectionException {
    }
    public Object[] getObjects() {
        throw new UnsupportedOperationException();
    }
    public void setObjects(Object[] p0) {
        throw new UnsupportedOperationException();
    }
    public int size() {
        throw new UnsupportedOperationException();
    }
    public boolean isEmpty() {
        throw new UnsupportedOperationException();
    }
    public Enumeration keys() {
        throw new UnsupportedOperationException();
    }
    public Enumeration elements() {
        throw new UnsupportedOperationException();
    }
    public Object get(Object p0) {
        throw new UnsupportedOperationException();
    }
    public Object put(Object p0, Object p1) {
        throw new UnsupportedOperationException();
    }
    public Object remove(Object p0) {
        throw new UnsupportedOperationException();
    }
}
