/*
 * Loads the sample wizards in this JVM and checks the services that their run relies on. It covers
 * string tokens ($L, $J, $W, $P) and how they nest, the validating resolver, wizard values and log
 * listeners, and resources from a folder home or a zipped home. It also covers the external
 * wizards that share the UI, and the errors for unknown services and missing registry values.
 * Every test loads its own wizard through load, which installs the URL handlers and adds a
 * bean-property resolver before any string is resolved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.util.LogListener;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeansPropertiesMethod;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.AbstractWizardServices;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The services of a wizard loaded from its home, as the wizard's run joins them.
 */
public class WizardServicesTest {
    /**
     * Gives each test a fresh folder for the zip it builds, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static Wizard load(String home) throws WizardException {
        // Runs before every loadWizard, whichever kind of home follows.
        UrlHandlers.install();
        Wizard wizard = Wizard.loadWizard(home, new String[0]);
        // Adds a resolver method built on the wizard itself; the $W tokens below resolve against
        // the wizard's beans.
        wizard.getServices().addStringResolverMethod(new WizardBeansPropertiesMethod(wizard));
        return wizard;
    }

    @Test
    public void tokensResolveInsideOutAndUnknownOnesStay() throws Exception {
        Wizard wizard = load("src/main/wizard/install");
        // Read back through $J(test.bundle), so the bundle name itself comes from a token.
        System.setProperty("test.bundle", "PTFMessages");
        UserInputField field = new UserInputField();
        // A check-list field CHECKBOX whose single choice BACKUP is selected. It becomes the only
        // bean of the tree's root, under the bean id BackupPanel, so $W(BackupPanel.CHECKBOX)
        // gives BACKUP.
        field.setName("CHECKBOX");
        field.setType(UserInputField.CHECK_LIST);
        UserInputFieldChoice choice = new UserInputFieldChoice();
        choice.setValue("BACKUP");
        choice.setSelected(true);
        field.setChoices(new UserInputFieldChoice[] { choice });
        UserInputPanel panel = new UserInputPanel();
        panel.setBeanId("BackupPanel");
        panel.setFields(new UserInputField[] { field });
        wizard.getWizardTree().getRoot().setBeans(new com.installshield.wizard.WizardBean[] { panel });

        assertEquals("There is not enough free space on /d to back up the installed files: 7 MB are needed.",
            wizard.getServices().resolveString("$L($J(test.bundle), No_Space, /d, 7)"));
        assertEquals("BACKUP and BackupPanel", wizard.getServices().resolveString("$W(BackupPanel.CHECKBOX) and $W(BackupPanel.beanId)"));
        // An unknown property or bean leaves its token text as it is, instead of failing or going
        // empty.
        assertEquals("$J(no.such.property) $W(nobean.x)", wizard.getServices().resolveString("$J(no.such.property) $W(nobean.x)"));
        // The install location resolves to the canonical form of the working directory the test
        // runs in.
        assertEquals(new File("").getCanonicalPath(), wizard.getServices().resolveString("$P(absoluteInstallLocation)"));
        assertEquals("CICS-PTF", wizard.getServices().resolveString("$P(CICS-PTF.beanId)"));
    }

    @Test
    public void validationRejectsUnclosedAndUnknownTokens() throws Exception {
        AbstractWizardServices services = (AbstractWizardServices)load("src/main/wizard/install").getServices();
        // One unclosed token, one key missing from the bundle, and one unknown token letter; each
        // must throw.
        String bad[] = { "$L(PTFMessages,No_Space", "$L(PTFMessages,No_Such_Key)", "$X(a)" };
        for (int i = 0; i < bad.length; i++) {
            try {
                services.resolveStringWithValidation(bad[i]);
                // Reached only if the input was accepted; the input becomes the failure message.
                fail(bad[i]);
            }
            catch (StringResolverException expected) {
            }
        }
        // Text without tokens passes validation unchanged.
        assertEquals("x", services.resolveStringWithValidation("x"));
    }

    @Test
    public void valuesAndLogEventsReachTheirReaders() throws Exception {
        Wizard wizard = load("src/main/wizard/uninstall");
        // Fills the wizard's property values before wizard.name is read from them.
        Wizard.initializeWizardPropertyValues(wizard);
        AbstractWizardServices services = (AbstractWizardServices)wizard.getServices();
        assertEquals("uninstall", services.getValue("wizard.name"));

        // final so the anonymous listener can add to it; each event is stored as "type:value".
        final Vector events = new Vector();
        services.addLogListener(new LogListener() {
            public void eventLogged(Object source, String type, Object value) {
                events.addElement(type + ":" + value);
            }
        });
        services.logEvent(this, "wrn", "disk is slow");
        assertEquals("wrn:disk is slow", events.elementAt(0));
    }

    @Test
    public void resourcesComeFromAFolderOrAZippedHome() throws Exception {
        // For a folder home, the resource is found by name alone.
        assertTrue(read(load("src/main/wizard/install").getResource("product.xml")).contains("CICS-PTF"));

        File zip = tmp.newFile("install.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The zip copies four files of the install sample, with product.xml under resources/, the
        // same layout as the folder.
        String names[] = { "wizard.inf", "wizard.xml", "wizardTree.xml", "resources/product.xml" };
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new ZipEntry(names[i]));
            InputStream in = new FileInputStream("src/main/wizard/install/" + names[i]);
            com.installshield.util.FileUtils.copy(in, out);
            in.close();
        }
        // Closing writes the zip's central directory; a reader can't open the zip before that.
        out.close();
        Wizard zipped = load(zip.getPath());
        // The "/product.xml" name is found under resources/ inside the zip.
        assertTrue(read(zipped.getApplicationResource("/product.xml")).contains("CICS-PTF"));
        try {
            // A name that isn't in the zip throws IOException rather than returning null.
            zipped.getResource("missing.xml");
            fail();
        }
        catch (java.io.IOException expected) {
        }
    }

    /**
     * Reads the whole resource into a string with the default charset.
     */
    static String read(java.net.URL url) throws Exception {
        InputStream in = url.openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        com.installshield.util.FileUtils.copy(in, out);
        in.close();
        return out.toString();
    }

    @Test
    public void anExternalWizardSharesTheUserInterface() throws Exception {
        Wizard wizard = load("src/main/wizard/install");
        Wizard uninstall = wizard.getExternalWizard("uninstall");

        assertEquals("uninstall", uninstall.getName());
        // The external wizard uses the very same UI object, and its services are registered under
        // its name in the parent's services.
        assertSame(wizard.getUI(), uninstall.getUI());
        assertSame(uninstall.getServices(), wizard.getServices().getWizardServices("uninstall"));
        // A second request returns the same instance rather than loading it again.
        assertSame(uninstall, wizard.getExternalWizard("uninstall"));
    }

    @Test
    public void unknownServicesAndMissingRegistryValuesAreServiceErrors() throws Exception {
        Wizard wizard = load("src/main/wizard/install");
        try {
            // An id the wizard doesn't define throws ServiceException instead of returning null.
            wizard.getServices().getService("licenseService");
            fail();
        }
        catch (ServiceException expected) {
        }
        Win32RegistryService registry = (Win32RegistryService)wizard.getServices().getService("win32RegistryService");
        // Creates "Key" under SOFTWARE\Test, so the parent path exists afterwards. Reading a value
        // that was never set in the new key must then throw.
        registry.createKey(4, "SOFTWARE\\Test", "Key");
        assertTrue(registry.keyExists(4, "SOFTWARE\\Test"));
        try {
            registry.getStringValue(4, "SOFTWARE\\Test\\Key", "Missing", false);
            fail();
        }
        catch (ServiceException expected) {
        }
    }
}
