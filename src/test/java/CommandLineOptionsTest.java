/*
 * Runs the wizard in its own process against a one-panel console home, with extra command line
 * arguments after -home. It checks that an options file is read as arguments, and that an unknown
 * or repeated option ends the run with a non-zero exit code and a 1001 message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Command line options: an -options file, and the errors for bad ones.
 */
public class CommandLineOptionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Puts -home and a freshly written home folder ahead of the given arguments; the typed 3
     * answers the single Done panel.
     */
    WizardProcess run(String[] args) throws Exception {
        String home = ConsoleHome.write(tmp.newFolder(), "",
            ConsoleHome.panel("Done", ConsoleHome.field(1, "", "", "Finished"))).getPath();
        String command[] = new String[args.length + 2];
        command[0] = "-home";
        command[1] = home;
        System.arraycopy(args, 0, command, 2, args.length);
        return WizardProcess.run(new String[0], command, "3\n");
    }

    @Test
    public void optionsFile() throws Exception {
        File options = tmp.newFile();
        // The options file holds a comment line and a blank line around -console, and the run must
        // still reach Finished with exit code 0.
        ConsoleHome.save(options.getParentFile(), options.getName(), "# console run\n\n-console\n");
        WizardProcess run = run(new String[] { "-options", options.getPath() });
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, run.output.contains("Finished"));
    }

    @Test
    public void unknownOrRepeatedOptionIsRejected() throws Exception {
        WizardProcess run = run(new String[] { "-bogus" });
        assertTrue(run.output, run.exitCode != 0);
        assertTrue(run.output, run.output.contains("bogus is not supported (1001)"));

        // Repeating a valid option fails with the same 1001 code as an unknown one.
        run = run(new String[] { "-console", "-console" });
        assertTrue(run.output, run.exitCode != 0);
        assertTrue(run.output, run.output.contains("console cannot be used more than once (1001)"));
    }
}
