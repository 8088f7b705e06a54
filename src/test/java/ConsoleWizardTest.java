/*
 * Runs the console wizard in a separate process with typed input and checks what it prints. It
 * covers moving between panels, a bad entry and a redisplay, Cancel answered No, and a locale
 * chosen in accessibility mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console wizard driven through its standard input.
 */
public class ConsoleWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Splits on the quoted text so that regex characters in part match literally; the -1 limit
     * keeps trailing empty pieces, so "a-b-" split on "-" gives 3 pieces and a count of 2.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void nextBackRedisplayBadEntryAndCancelNo() throws Exception {
        String home = ConsoleHome.write(tmp.getRoot(), "",
            ConsoleHome.panel("One", ConsoleHome.field(2, "NAME", "Name", "abc")),
            ConsoleHome.panel("Two", ConsoleHome.field(1, "", "", "Hello $W(One.NAME)")),
            ConsoleHome.panel("Done", ConsoleHome.field(1, "", "", "Finished"))).getPath();
        // name, bad entry, redisplay, next, back, next, cancel then no, next, finish
        WizardProcess run = WizardProcess.run(new String[0], new String[] { "-home", home, "-console" },
            "xyz\n9\n4\n\n1\n2\n\n1\n3\n2\n1\n3\n");

        assertEquals(run.output, 0, run.exitCode);
        assertEquals(run.output, 2, count(run.output, "Name [xyz]"));
        // Panel Two's $W(One.NAME) shows the typed name instead of the default abc.
        assertEquals(run.output, 2, count(run.output, "Hello xyz"));
        assertTrue(run.output, run.output.contains("Finished"));
        // The ----- separator is expected in plain console mode, and the accessibility test below
        // expects none.
        assertTrue(run.output, run.output.contains("-----"));
    }

    @Test
    public void accessibleLocaleChoice() throws Exception {
        // localeSelectOption 3 with two available locales makes the console offer a locale choice
        // before the Done panel.
        String home = ConsoleHome.write(tmp.getRoot(), "<void property='localeSelectOption'><int>3</int></void>"
            + ConsoleHome.property("availableLocales", "en,de") + ConsoleHome.property("defaultLocale", "en"),
            ConsoleHome.panel("Done", ConsoleHome.field(1, "", "", "$L(LocaleTest,hello)"))).getPath();
        WizardProcess run = WizardProcess.run(new String[0],
            new String[] { "-home", home, "-console", "-accessibility" }, "2\n0\n3\n");

        assertTrue(run.output, run.output.contains("[X] 2 - Deutsch"));
        // The $L string resolves in the chosen second locale, not in the default en.
        assertTrue(run.output, run.output.contains("Hallo"));
        assertFalse(run.output, run.output.contains("-----"));
    }
}
