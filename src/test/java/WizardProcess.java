import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Starts the installer as a user does, in a JVM of its own
 * (Wizard.main ends in System.exit), and keeps what it printed.
 */
public class WizardProcess {
    public int exitCode;
    public String output;

    /**
     * @param properties "name=value" system properties
     * @param args the command line after the class name
     * @param input what the user types
     */
    public static WizardProcess run(String[] properties, String[] args, String input) throws Exception {
        Vector command = new Vector();
        // The child runs on the same Java and class path as the tests.
        command.addElement(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.addElement("-cp");
        command.addElement(System.getProperty("java.class.path"));
        // Headless, so no window can open during a console run.
        command.addElement("-Djava.awt.headless=true");
        for (int i = 0; i < properties.length; i++)
            command.addElement("-D" + properties[i]);
        command.addElement("com.installshield.wizard.Wizard");
        for (int i = 0; i < args.length; i++)
            command.addElement(args[i]);

        ProcessBuilder builder = new ProcessBuilder(command);
        // stderr is merged into stdout, so a single read loop gets both and the output keeps their
        // order.
        builder.redirectErrorStream(true);
        Process process = builder.start();
        OutputStream stdin = process.getOutputStream();
        stdin.write(input.getBytes());
        // Closing stdin gives the wizard end of input after the last answer.
        stdin.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream stdout = process.getInputStream();
        byte buffer[] = new byte[4096];
        int n;
        while ((n = stdout.read(buffer)) > 0)
            out.write(buffer, 0, n);
        // Waits at most 60 seconds for the process before killing it.
        if (!process.waitFor(60, TimeUnit.SECONDS))
            process.destroyForcibly();

        WizardProcess result = new WizardProcess();
        result.exitCode = process.exitValue();
        // The output is decoded in the platform's default charset.
        result.output = out.toString();
        return result;
    }
}
