/*
 * Loads the install sample's wizard with a registry chosen by the win32.registry system property,
 * and takes the product tree from its product service. The tests attach InstalledCondition objects
 * to beans of that tree, then check whether each condition is met and how it describes itself.
 * Errors logged through the services are collected in errors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductBeanCondition;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LogListener;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.AbstractWizardServices;

import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The conditions of the install sample's product tree, with its services.
 */
public class ProductConditionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Vector errors = new Vector();

    /** the root of the product tree, its registry the file of that text (null: a folder) */
    ProductBean product(String registry) throws Exception {
        // A null registry gives a folder path instead of a file; otherwise a new file receives the
        // given text.
        String file = registry == null ? tmp.newFolder().getPath() : tmp.newFile().getPath();
        if (registry != null)
            ConsoleHome.save(tmp.getRoot(), new java.io.File(file).getName(), registry);
        // Must be set before the wizard loads; clearRegistry removes it after each test so it does
        // not reach other tests in the JVM.
        System.setProperty("win32.registry", file);
        Wizard wizard = WizardServicesTest.load("src/main/wizard/install");
        ((AbstractWizardServices)wizard.getServices()).addLogListener(new LogListener() {
            public void eventLogged(Object source, String type, Object value) {
                // Only events of type err are kept.
                if (type.equals("err"))
                    errors.addElement(value);
            }
        });
        return ((ProductService)wizard.getServices().getService("productService")).getProductTree("/product.xml");
    }

    /**
     * Replaces all conditions of the bean with this single one and returns it; evaluate 1 expects
     * the component to be installed and evaluate 2 expects it to be absent, as the descriptions
     * below show.
     */
    static InstalledCondition installed(ProductBean bean, String beanId, int evaluate, boolean encina) {
        InstalledCondition condition = new InstalledCondition();
        condition.setBeanId(beanId);
        condition.setEvaluate(evaluate);
        condition.setEncina(encina);
        bean.setConditions(new ProductBeanCondition[] { condition });
        return condition;
    }

    @After
    public void clearRegistry() {
        System.clearProperty("win32.registry");
    }

    @Test
    public void installedMustNotBeWithEvaluate2AndSubkeysIgnoreWhitespace() throws Exception {
        // The registry subkey name holds a space that the bean ID CICSServer lacks, and the
        // condition still treats the component as installed, so evaluate 2 is not met.
        ProductBean root = product("[4\\SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion\\CICS Server]\n");
        InstalledCondition server = installed(root.getBean("CICS-Server"), "CICSServer", 2, false);

        assertFalse(server.isMet());
        assertEquals("CICSServer must not already be installed.", server.describe());
        // The base component has no subkey in this registry, so its must-not-be-installed
        // condition holds.
        assertTrue(installed(root.getBean("CICS-Base"), "CICS-Base", 2, false).isMet());
    }

    @Test
    public void encinaComponentsUnderTheEncinaKey() throws Exception {
        ProductBean root = product("[4\\SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion]\n"
            + "[4\\SOFTWARE\\IBM\\TXSeries-Encina\\CurrentVersion\\Encina-Base]\n");

        // With encina set, the component is found under the second key of the text; without it,
        // the same bean ID is not found.
        assertTrue(installed(root, "Encina-Base", 1, true).isMet());
        assertFalse(installed(root, "Encina-Base", 1, false).isMet());
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void unreadableRegistryIsLoggedAndNotInstalled() throws Exception {
        ProductBean root = product(null);

        assertFalse(installed(root, "CICS-Base", 1, false).isMet());
        // The unreadable registry is logged as an error rather than thrown, and the condition
        // counts as not installed.
        assertTrue(errors.toString(), errors.toString().startsWith("[Can not use RegistryService"));
    }

    @Test
    public void backupNotTickedIsNotEnabled() throws Exception {
        // With an empty registry and nothing ticked, the backup bean's second condition is unmet.
        ProductBean root = product("");
        ProductBeanCondition backup[] = root.getBean("CICS-Base-Backup").getConditions();

        assertFalse(backup[1].isMet());
    }
}
