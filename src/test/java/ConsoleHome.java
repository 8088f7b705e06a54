/*
 * Builds the three files of a wizard home as Java bean XML strings: wizard.inf names wizard.xml
 * and tree.xml, wizard.xml sets up a console interface with its startup beans and a string
 * resolver, and tree.xml holds the given beans. The panel, field, error and property helpers each
 * return an XML fragment. Tests join these fragments by string concatenation and pass them to
 * write.
 */
import java.io.File;
import java.io.FileWriter;

/**
 * Writes a small console wizard home (as the samples are written) whose tree
 * is the given beans, made with the helpers below.
 */
public class ConsoleHome {
    /**
     * Package prefix shared by the panel and field class names below.
     */
    static final String P = "com.installshield.wizardx.panels.";

    static File write(File dir, String wizardProperties, String... beans) throws Exception {
        save(dir, "wizard.inf", "wizard=wizard.xml\nwizardTree=tree.xml\n");
        // The caller's wizardProperties XML goes straight inside the Wizard object, so a test can
        // add properties such as its locale settings.
        save(dir, "wizard.xml", "<java><object class='com.installshield.wizard.Wizard'>" + wizardProperties
            + "<void property='interfaces'><array class='com.installshield.wizard.WizardUI' length='1'><void index='0'>"
            + "<object class='com.installshield.wizard.console.ConsoleWizardUI'/></void></array></void>"
            + "<void property='startupBeans'><array class='com.installshield.wizard.StartupBean' length='2'>"
            + "<void index='0'><object class='com.installshield.wizard.console.ConsoleMode'/></void>"
            + "<void index='1'><object class='com.installshield.wizard.AccessibilityMode'/></void></array></void>"
            + "<void property='servicesDefinition'><object class='com.installshield.wizard.service.ServicesDefinition'>"
            + "<void method='putStringResolverMethod'><object class='com.installshield.wizard.service.StringResolverMethodDef'>"
            + "<string>com.installshield.util.LocalizedStringResolver</string><int>3</int></object></void></object></void>"
            + "</object></java>");
        // The beans become the children of one root WizardBean, kept in the order given.
        save(dir, "tree.xml", "<java><object class='com.installshield.wizard.WizardTree'><void property='root'>"
            + "<object class='com.installshield.wizard.WizardBean'>" + array("com.installshield.wizard.WizardBean", "beans", beans)
            + "</object></void></object></java>");
        return dir;
    }

    /** a user input panel of the given fields */
    static String panel(String id, String... fields) {
        // The id becomes the panel's beanId, the name that $W references such as $W(One.NAME) and
        // an action's targetBeanId refer to.
        return "<object class='" + P + "UserInputPanel'>" + property("beanId", id) + array(P + "UserInputField", "fields", fields) + "</object>";
    }

    /** a field of type 1 (label) to 10 */
    static String field(int type, String name, String caption, String value) {
        return "<object class='" + P + "UserInputField'><void property='type'><int>" + type + "</int></void>"
            + property("name", name) + property("caption", caption) + property("value", value) + "</object>";
    }

    /** an ErrorWizardAction ERROR or DIALOG */
    static String error(String id, String type, String message, String target) {
        // The type string is passed through as messageType, and target is the beanId that the
        // action jumps to.
        return "<object class='ErrorWizardAction'>" + property("beanId", id) + property("messageType", type) + property("errorMessage", message)
            + property("targetBeanId", target) + "</object>";
    }

    static String property(String name, String value) {
        // The value goes into the string element as is, so it must be text that needs no XML
        // escaping.
        return "<void property='" + name + "'><string>" + value + "</string></void>";
    }

    /**
     * The length attribute always matches the number of objects; an empty array gives length 0 and
     * no index elements.
     */
    static String array(String type, String property, String[] objects) {
        String xml = "";
        for (int i = 0; i < objects.length; i++)
            xml += "<void index='" + i + "'>" + objects[i] + "</void>";
        return "<void property='" + property + "'><array class='" + type + "' length='" + objects.length + "'>" + xml + "</array></void>";
    }

    /**
     * FileWriter uses the platform default encoding and replaces any existing file of that name;
     * other tests also use save for registry and options files.
     */
    static void save(File dir, String name, String text) throws Exception {
        FileWriter out = new FileWriter(new File(dir, name));
        out.write(text);
        out.close();
    }
}
