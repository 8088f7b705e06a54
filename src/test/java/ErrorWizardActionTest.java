/*
 * Builds a home with an ERROR action A that targets C, a DIALOG action C that targets E, and
 * panels B, D and E between them. Each run must show A's message, never show B, ask C's question
 * and reach E. The two tests differ only in the answer to C: No jumps past D, and Yes shows D.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ErrorWizardAction on the console: ERROR shows its message and jumps,
 * DIALOG asks Yes/No and jumps on No.
 */
public class ErrorWizardActionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call writes a fresh home in a new folder and checks what both answers share before it
     * returns the run.
     */
    WizardProcess run(String input) throws Exception {
        String home = ConsoleHome.write(tmp.newFolder(), "",
            ConsoleHome.error("A", "ERROR", "Broken", "C"),
            ConsoleHome.panel("B", ConsoleHome.field(1, "", "", "Skipped")),
            ConsoleHome.error("C", "DIALOG", "Go on?", "E"),
            ConsoleHome.panel("D", ConsoleHome.field(1, "", "", "Went on")),
            ConsoleHome.panel("E", ConsoleHome.field(1, "", "", "The end"))).getPath();
        WizardProcess run = WizardProcess.run(new String[0], new String[] { "-home", home, "-console" }, input);
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, run.output.contains("Broken"));
        // B sits between A and its target C, so it is never shown.
        assertFalse(run.output, run.output.contains("Skipped"));
        assertTrue(run.output, run.output.contains("Go on?"));
        assertTrue(run.output, run.output.contains("The end"));
        return run;
    }

    @Test
    public void noJumpsToTheTarget() throws Exception {
        assertFalse(run("2\n3\n").output.contains("Went on"));
    }

    @Test
    public void yesGoesOn() throws Exception {
        assertTrue(run("1\n1\n3\n").output.contains("Went on"));
    }
}
