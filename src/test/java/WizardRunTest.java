/*
 * Runs the sample install and uninstall wizards through WizardProcess.run, the way a user starts
 * them, then checks the exit code, the install folder and the registry text file afterwards. Each
 * test builds its own "cics" install folder and registry.txt in the temporary folder. The registry
 * path goes in the first argument array as win32.registry, and the wizard home goes in the second
 * as -home. The last two tests check that a home that can't be read, or a listener that can't be
 * created, ends the run with a given exit code and message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Silent runs of the sample wizards, started as a user starts them.
 */
public class WizardRunTest {
    /**
     * JUnit gives every test a fresh folder and deletes it afterwards, so tests share no files;
     * newFile and newFolder throw if the name already exists in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the whole file with the platform's default charset, which is also what write uses.
     */
    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Creates missing parent folders first, so one call can write a nested path such as
     * BACKUP/bin/cics.dll.
     */
    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /** A registry file holding an installed CICS at the given folder, and the PatchLevel key. */
    File registry(File installFolder, String patchLevelKey) throws Exception {
        // newFile refuses an existing name, so this helper can run only once per test.
        File reg = tmp.newFile("registry.txt");
        write(reg, "[4\\SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion]\n"
            + "\"InstallPath\"=\"" + installFolder.getPath().replace("\\", "\\\\") + "\"\n"
            + "\"PatchLevel\"=dword:00000004\n"
            + "\"VersionString\"=\"5.1.0.4\"\n\n" + patchLevelKey);
        return reg;
    }

    WizardProcess run(File reg, String sample) throws Exception {
        // Passes no input text, so the run can't wait for an answer.
        return WizardProcess.run(new String[] { "win32.registry=" + reg }, new String[] { "-home", "src/main/wizard/" + sample }, "");
    }

    @Test
    public void uninstallRestoresTheBackupAndThePreviousLevel() throws Exception {
        // Sets up a patched bin/cics.dll, and under BACKUP the originals: bin files at their own
        // paths, and install-root files under BACKUP/cics.
        File cics = tmp.newFolder("cics");
        write(new File(cics, "bin/cics.dll"), "patched");
        write(new File(cics, "BACKUP/bin/cics.dll"), "original");
        write(new File(cics, "BACKUP/cics/readme.txt"), "original readme");
        write(new File(cics, "BACKUP/cics/PTFLog.txt"), "log");
        // The PatchLevel key records a current level of 4 and a previous level of 3, and the
        // previous version string as OldVersion.
        File reg = registry(cics, "[4\\SOFTWARE\\IBM\\TXSeries-CICS\\PatchLevel]\n"
            + "\"PatchLevel (Current)\"=dword:00000004\n\"PatchLevel (Previous)\"=dword:00000003\n"
            + "\"OldVersion\"=\"5.1.0.3\"\n");

        WizardProcess result = run(reg, "uninstall");

        // The run's output is the failure message, so a failed exit shows what the wizard printed.
        assertEquals(result.output, 0, result.exitCode);
        // BACKUP/bin/cics.dll goes back over bin, and BACKUP/cics/readme.txt lands at the install
        // root, not in a cics folder.
        assertEquals("original", read(new File(cics, "bin/cics.dll")));
        assertEquals("original readme", read(new File(cics, "readme.txt")));
        // PTFLog.txt from the backup is not restored, and the whole BACKUP folder is removed once
        // it has been used.
        assertFalse(new File(cics, "PTFLog.txt").exists());
        assertFalse(new File(cics, "BACKUP").exists());
        assertFalse(new File(cics, "cics").exists());
        String values = read(reg);
        // The main key goes back to the previous level: PatchLevel 3 and VersionString from
        // OldVersion. The PatchLevel key keeps only its current value, now 3.
        assertTrue(values, values.contains("\"PatchLevel\"=dword:00000003"));
        assertTrue(values, values.contains("\"VersionString\"=\"5.1.0.3\""));
        assertTrue(values, values.contains("\"PatchLevel (Current)\"=dword:00000003"));
        assertFalse(values, values.contains("Previous"));
        assertFalse(values, values.contains("OldVersion"));
    }

    @Test
    public void uninstallToLevelZeroRemovesThePatchLevelKey() throws Exception {
        File cics = tmp.newFolder("cics");
        // An empty BACKUP folder, so there is nothing to copy back.
        new File(cics, "BACKUP").mkdir();
        // The previous level is 0 and there is no OldVersion, which is the case where the key
        // itself must go.
        File reg = registry(cics, "[4\\SOFTWARE\\IBM\\TXSeries-CICS\\PatchLevel]\n"
            + "\"PatchLevel (Current)\"=dword:00000004\n\"PatchLevel (Previous)\"=dword:00000000\n");

        assertEquals(0, run(reg, "uninstall").exitCode);

        String values = read(reg);
        // Matches the key header, ending in "]", so that the PatchLevel value names in the main
        // key don't count.
        assertFalse(values, values.contains("TXSeries-CICS\\PatchLevel]"));
        assertTrue(values, values.contains("\"PatchLevel\"=dword:00000000"));
    }

    @Test
    public void installRecordsTheLevelForTheRegisteredLocation() throws Exception {
        File cics = tmp.newFolder("cics");
        // An empty extra text, so there is no PatchLevel key before the install.
        File reg = registry(cics, "");

        // the install sample asks whether to go on, which a silent run can't answer:
        // its console, given no input, takes the defaults (no backup, Yes)
        assertEquals(0, WizardProcess.run(new String[] { "win32.registry=" + reg },
            new String[] { "-home", "src/main/wizard/install", "-console" }, "").exitCode);

        String values = read(reg);
        assertTrue(values, values.contains("[4\\SOFTWARE\\IBM\\TXSeries-CICS\\PatchLevel]"));
        // PathName holds the canonical form of the registered folder, with backslashes doubled as
        // in registry().
        assertTrue(values, values.contains("\"PathName\"=\"" + cics.getCanonicalPath().replace("\\", "\\\\") + "\""));
        assertTrue(values, values.contains("\"BackupTaken\"=\"No\""));
        // The level 4 is the one registry() wrote into the main key.
        assertTrue(values, values.contains("\"PatchLevel (Current)\"=dword:00000004"));
        // Only InstallDate's presence is checked, since its value depends on when the test runs.
        assertTrue(values, values.contains("\"InstallDate\""));
    }

    @Test
    public void anUnreadableHomeStopsTheWizardWithItsError() throws Exception {
        // The home is a folder that doesn't exist, and no properties are passed.
        WizardProcess result = WizardProcess.run(new String[0], new String[] { "-home", tmp.getRoot() + "/none" }, "");

        // The test expects 401 cut to its low 8 bits, 401 & 0xff = 145, which is all that the exit
        // status carries.
        assertEquals(401 & 0xff, result.exitCode);
        assertTrue(result.output, result.output.contains("cannot read wizard.inf"));
    }

    @Test
    public void aListenerThatCannotBeCreatedStopsTheWizardWithItsError() throws Exception {
        // A home whose listenerClassName property names NoSuchListener, a class that doesn't
        // exist.
        String home = ConsoleHome.write(tmp.getRoot(), ConsoleHome.property("listenerClassName", "NoSuchListener")).getPath();
        WizardProcess result = WizardProcess.run(new String[0], new String[] { "-home", home, "-console" }, "");

        assertEquals(102, result.exitCode);
        assertTrue(result.output, result.output.contains("NoSuchListener"));
    }
}
