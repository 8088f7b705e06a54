import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The install sample's backup panel on the console: CheckSpace lets a
 * backup through only when the partition has room for the install folder.
 */
public class CheckSpaceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** runs the install sample for a CICS installed in the folder; returns the output and then the registry */
    String[] install(File cics, String input) throws Exception {
        File reg = tmp.newFile();
        // Backslashes in the path are doubled because quoted values in the registry file escape
        // them.
        ConsoleHome.save(reg.getParentFile(), reg.getName(), "[4\\SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion]\n\"InstallPath\"=\""
            + cics.getPath().replace("\\", "\\\\") + "\"\n\"PatchLevel\"=dword:00000003\n\"VersionString\"=\"5.1.0.3\"\n");
        WizardProcess run = WizardProcess.run(new String[] { "win32.registry=" + reg },
            new String[] { "-home", "src/main/wizard/install", "-console" }, input);
        // The registry file is read only after the process has ended, so it holds what the install
        // wrote.
        return new String[] { run.output, new String(Files.readAllBytes(reg.toPath())) };
    }

    @Test
    public void backupNeedsRoomForTheInstallFolder() throws Exception {
        File cics = tmp.newFolder();
        RandomAccessFile big = new RandomAccessFile(new File(cics, "big"), "rw");
        // The folder's file is made 1 GiB (1L << 30 bytes) longer than the partition's usable
        // space, so a copy of the folder cannot fit.
        big.setLength(cics.getUsableSpace() + (1L << 30));
        big.close();
        // tick BACKUP, Next (refused), Cancel, Yes
        String run[] = install(cics, "1\n0\n1\n0\n3\n1\n");

        assertTrue(run[0], run[0].contains("There is not enough free space on"));
        // The ticked box shows twice because the refusal brings the panel back with BACKUP still
        // ticked.
        assertTrue(run[0], run[0].indexOf("[X] 1 - Back up") < run[0].lastIndexOf("[X] 1 - Back up"));
        // Cancel comes before any install, so no section ending in PatchLevel is written.
        assertFalse(run[1], run[1].contains("PatchLevel]"));
    }

    @Test
    public void backupWithRoomGoesOn() throws Exception {
        // tick BACKUP, Next, Yes, Finish
        String run[] = install(tmp.newFolder(), "1\n0\n1\n1\n3\n");

        assertFalse(run[0], run[0].contains("There is not enough free space"));
        assertTrue(run[1], run[1].contains("\"BackupTaken\"=\"Yes\""));
    }
}
