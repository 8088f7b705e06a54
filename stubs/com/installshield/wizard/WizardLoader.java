// Stand-in for ISMP's WizardLoader: loads a wizard from its home, a folder or a zip of one.
package com.installshield.wizard;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WizardLoader {

    /**
     * Reads wizard.inf and the two definitions it names from the home, and
     * returns the wizard with its home, inf, command line and tree set.
     *
     * @throws WizardException if the home or a definition can't be read
     */
    public Wizard load(String home, String[] commandLineArgs) throws WizardException {
        File homeFile = new File(home).getAbsoluteFile();
        WizardInf inf = new WizardInf(read(homeFile, "wizard.inf"));

        Wizard wizard = (Wizard)decode(homeFile, (String)inf.getWizard(), Wizard.class);
        WizardTree tree = (WizardTree)decode(homeFile, (String)inf.getWizardTree(), WizardTree.class);

        wizard.setHome(homeFile.getPath());
        wizard.setWizardInf(inf);
        wizard.setCommandLineArgs(commandLineArgs);
        wizard.setWizardTree(tree);
        return wizard;
    }

    private Object decode(File home, String name, Class type) throws WizardException {
        if (name == null)
            throw new WizardException(401, "wizard.inf does not name the " + type.getName() + " definition", home.getPath());
        final Exception failure[] = new Exception[1];
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(read(home, name)), null, new java.beans.ExceptionListener() {
            public void exceptionThrown(Exception e) {
                failure[0] = e;
            }
        }, getClass().getClassLoader());
        Object result = null;
        try {
            result = decoder.readObject();
        }
        catch (RuntimeException e) {
            failure[0] = e;
        }
        decoder.close();
        if (failure[0] != null || !type.isInstance(result))
            throw new WizardException(401, "cannot read " + name + ": " + (failure[0] != null ? failure[0].toString() : "not a " + type.getName()), home.getPath());
        return result;
    }

    // the bytes of an entry of the home folder or zip
    private byte[] read(File home, String name) throws WizardException {
        try {
            InputStream in;
            ZipFile zip = null;
            if (home.isDirectory())
                in = new FileInputStream(new File(home, name));
            else {
                zip = new ZipFile(home);
                ZipEntry entry = zip.getEntry(name);
                if (entry == null)
                    throw new IOException(name + " not found");
                in = zip.getInputStream(entry);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            com.installshield.util.FileUtils.copy(in, out);
            in.close();
            if (zip != null)
                zip.close();
            return out.toByteArray();
        }
        catch (IOException e) {
            throw new WizardException(401, "cannot read " + name + " of the wizard home: " + e.getMessage(), home.getPath());
        }
    }
}
