/*
 * Runs the install sample as a console process against a registry file that marks the base
 * component present. It checks the printed progress bars and the installed or skipped line that
 * each component gets, with its condition text. A second test drives ConsoleWizardUI directly with
 * System.out captured, to check that a progress bar cut off by a question is printed again after
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.util.UserInputRequest;
import com.installshield.wizard.RunnableWizardBean;
import com.installshield.wizard.console.ConsoleWizardUI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The product install of the install sample on the console: its progress, and
 * which components its conditions let in.
 */
public class ProductInstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void consoleInstallShowsProgressAndComponents() throws Exception {
        File reg = tmp.newFile();
        // Backslashes in the folder path are doubled because the quoted registry value treats
        // backslash as an escape.
        ConsoleHome.save(reg.getParentFile(), reg.getName(), "[4\\SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion]\n\"InstallPath\"=\""
            + tmp.newFolder().getPath().replace("\\", "\\\\") + "\"\n\"PatchLevel\"=dword:00000003\n\n"
            + "[4\\SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion\\CICS-Base]\n");
        // tick BACKUP, Next, Yes, Finish
        String out = WizardProcess.run(new String[] { "win32.registry=" + reg },
            new String[] { "-home", "src/main/wizard/install", "-console" }, "1\n0\n1\n1\n3\n").output;

        // An empty 0% bar must come before any partly filled bar.
        assertTrue(out, out.indexOf("[----------------------------------------]   0% CICS-PTF")
            < out.indexOf("[##########################"));
        assertTrue(out, out.contains("[########################################] 100% CICS-Base-Backup"));
        assertTrue(out, out.contains("installed CICS-Base: CICS-Base must already be installed."));
        assertTrue(out, out.contains("skipped CICS-Server: CICS-Server must already be installed."));
        // A component with two conditions prints both descriptions one after the other.
        assertTrue(out, out.contains("installed CICS-Base-Backup: CICS-Base must already be installed. must be enabled."));
    }

    @Test
    public void barRedrawnAfterAQuestion() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            ConsoleWizardUI ui = new ConsoleWizardUI();
            RunnableWizardBean bean = new RunnableWizardBean();
            ui.runnableBeanStarted(bean);
            bean.getState().setProgress(1, 2, "CICS-Base");
            // The same progress is set twice, yet the expected output holds the bar only once
            // before the question.
            bean.getState().setProgress(1, 2, "CICS-Base");
            ui.userInputRequested(new UserInputRequest("Disk", "Insert disk 2.", 1));
            ui.runnableBeanStopped(bean);
        }
        finally {
            System.setOut(stdout);
        }
        // The bar is 40 characters wide, so progress 1 of 2 gives 20 # and 20 -; the percentage is
        // right-aligned in four characters, so 50% has one more leading space than 100%.
        String bar = "[####################--------------------]  50% CICS-Base";
        // Line separators are normalized so that the comparison holds on any platform.
        String lines = out.toString().replace(System.lineSeparator(), "\n");
        // Expects a blank line, the bar, a blank line, the question text, then the same bar again
        // and a final blank line.
        assertEquals(lines, "\n" + bar + "\n\nInsert disk 2.\n" + bar + "\n\n", lines);
    }
}
