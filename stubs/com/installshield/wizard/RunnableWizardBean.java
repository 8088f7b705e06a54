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

public class RunnableWizardBean extends WizardAction {
    public ProgressRenderer getProgressRenderer() {
        throw new UnsupportedOperationException();
    }
    public RunnableWizardBean.State getState() {
        throw new UnsupportedOperationException();
    }
    public void resume() {
        throw new UnsupportedOperationException();
    }
    public void suspend() throws OperationRejectedException {
        throw new UnsupportedOperationException();
    }

    public static class State {
        public void setWizardRunnableListener(RunnableWizardBeanListener p0) {
            throw new UnsupportedOperationException();
        }
        public void setRedisplayProgress(boolean p0) {
            throw new UnsupportedOperationException();
        }
    }
}
