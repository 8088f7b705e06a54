// Stand-in for ISMP's WizardInf: the wizard.inf of a wizard home, a properties file.
package com.installshield.wizard;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

public class WizardInf {
    private Properties properties = new Properties();

    /**
     * Reads the properties resId (the folder of the wizard's resources), wizard and
     * wizardTree (the two definition files) and externalResourceLocation.
     */
    public WizardInf(byte[] data) {
        try {
            properties.load(new ByteArrayInputStream(data));
        }
        catch (IOException e) {
            throw new Error();
        }
    }

    public String getResId() {
        return properties.getProperty("resId", "");
    }

    public Object getWizard() {
        return properties.getProperty("wizard");
    }

    public Object getWizardTree() {
        return properties.getProperty("wizardTree");
    }

    public String getExternalResourceLocation() {
        return properties.getProperty("externalResourceLocation");
    }
}
