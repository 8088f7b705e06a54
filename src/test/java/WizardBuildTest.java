/*
 * Checks what a wizard build records in ProductBuilderSupport. For the install sample it checks
 * the required services, packages and classes. For wizards built by hand it checks the errors from
 * bad bean IDs, from an interface name with no matching interface, and from an InstalledCondition
 * without a bean ID. assertHas checks only that each listed item is present, so extra entries do
 * not fail a test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.BuildWizard;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardInf;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

/**
 * Build-time registration: what a wizard's build puts to the builder, and the
 * errors of a bad definition.
 */
public class WizardBuildTest {

    /**
     * Fails at the first missing item and prints the whole recorded vector.
     */
    static void assertHas(Vector recorded, String[] items) {
        for (int i = 0; i < items.length; i++)
            assertTrue(items[i] + " in " + recorded, recorded.contains(items[i]));
    }

    static WizardBean bean(String beanId) {
        WizardBean bean = new WizardBean();
        bean.setBeanId(beanId);
        return bean;
    }

    @Test
    public void installSampleNamesItsServicesAndPackages() throws Exception {
        // Registers the wizard's URL handlers before the build; the guard in UrlHandlers stops a
        // second registration in the same JVM from failing.
        UrlHandlers.install();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured during the build and restored in finally, even if the build throws.
        System.setErr(new PrintStream(log, true));
        ProductBuilderSupport builder;
        try {
            builder = BuildWizard.build("src/main/wizard/install");
        } finally {
            System.setErr(err);
        }

        // No message about the swing interface may appear, although the swing package is still
        // expected below.
        assertFalse(log.toString(), log.toString().indexOf("Interface swing") >= 0);

        // Comparing with an empty Vector requires a build without any error.
        assertEquals(new Vector(), builder.getErrors());
        assertHas(builder.getRequiredServices(), new String[] {
            "fileService", "win32RegistryService", "productService",
            "logService", "exitCodeService", "wizardInitializeService", "systemUtilService" });
        assertHas(builder.getPackages(), new String[] { "com.installshield.wizard.console",
            "com.installshield.wizard.swing", "com.installshield.wizard.awt" });
        assertHas(builder.getClasses(), new String[] { "CheckSpace", "PTFRegistryAction", "InstalledCondition",
            "com.installshield.wizardx.ui.DirectoryBrowser$Comparator" });
    }

    @Test
    public void badBeanIdsAndInterfaceNameAreErrors() {
        Wizard wizard = new Wizard();
        wizard.setWizardInf(new WizardInf("wizard=wizard.xml\nwizardTree=wizardTree.xml\n".getBytes()));
        WizardBean root = bean("root");
        // One empty bean ID and two equal ones produce two of the three expected errors.
        root.setBeans(new WizardBean[] { bean(""), bean("copy"), bean("copy") });
        WizardTree tree = new WizardTree();
        tree.setRoot(root);
        wizard.setWizardTree(tree);
        // Only a console interface is given while swing is selected by name, which produces the
        // third error.
        wizard.setInterfaces(new WizardUI[] { new ConsoleWizardUI() });
        wizard.setInterfaceName("swing");

        ProductBuilderSupport builder = new ProductBuilderSupport(wizard);
        wizard.build(builder);

        // Each error is prefixed with the Wizard class name and a colon.
        String wizardClass = Wizard.class.getName() + ": ";
        // Exactly three errors are expected, so each problem is reported once.
        assertEquals(3, builder.getErrors().size());
        assertHas(builder.getErrors(), new String[] {
            wizardClass + "The beanId property of WizardBean cannot be null or empty",
            wizardClass + "The beanId property of both WizardBean and WizardBean have the same value: copy",
            wizardClass + "swing interface properties not selected -- cannot build" });
    }

    @Test
    public void installedConditionWithoutBeanIdCancelsTheBuild() throws Exception {
        ProductBean component = new ProductBean();
        // The condition is left without a bean ID.
        component.setConditions(new ProductBeanCondition[] { new InstalledCondition() });
        ProductBean root = new ProductBean();
        root.setBeans(new ProductBean[] { component });

        ProductBuilderSupport builder = new ProductBuilderSupport(new Wizard());
        // The missing bean ID is recorded as an error and cancels the build, rather than throwing.
        BuildWizard.buildConditions(root, builder);

        assertHas(builder.getErrors(), new String[] { "InstalledCondition: Bean ID must be specified" });
        assertTrue(builder.isBuildCanceled());
    }
}
