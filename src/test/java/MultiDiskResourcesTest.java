/*
 * Lays out a setup over two disk folders whose index lists normal, indexed and external resources,
 * some of them split between the disks, and asks local wizard services for them by index. The ui
 * field records each disk prompt and answers with the folder in answer, or with Cancel when answer
 * is null. The tests check which lookups prompt and that the answer for disk 2 is remembered. They
 * also check that queued resources are kept while disk 1 is still present, and the error codes for
 * Cancel, a run without a UI, a wrong type and a missing file.
 */
import com.installshield.archive.index.ResourceIndexRange;
import com.installshield.util.FileUtils;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.AbstractWizardServices;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServicesDefinition;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServicesFactory;
import com.installshield.wizard.service.WizardServicesUI;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Resources of a setup laid out on two disks, served by index.
 */
public class MultiDiskResourcesTest {
    /**
     * Each row's position is its resource index. Rows 0 to 6 are readme.txt, a1, ext.txt under
     * source src, big.bin and b2 spanning disks 1 to 2, two.txt only on disk 2, and gone.txt,
     * which setup never writes. The type column is 0 for normal, 1 for indexed and 2 for external,
     * which the wrong-type test relies on.
     */
    static final String INDEX = "# type|fileName|md5Name|source|startMedia|endMedia|duplicate\n"
        + "0|readme.txt|||1|1|false\n"
        + "1||a1||1|1|false\n"
        + "2|ext.txt||src|1|1|false\n"
        + "0|big.bin|||1|2|false\n"
        + "1||b2||1|2|false\n"
        + "0|two.txt|||2|2|false\n"
        + "0|gone.txt|||1|1|false\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // the disk-2 prompts seen; the answer given to them (null: Cancel)
    Vector prompts = new Vector();
    /**
     * Null makes the prompt answer Cancel; otherwise the text is the folder given for disk 2.
     */
    String answer;

    // answers the disk prompt; a silent run has the Wizard without a UI instead
    WizardServicesUI ui = new WizardServicesUI() {
        public UserInputResponse userInputRequested(UserInputRequest request) throws ServiceException {
            prompts.addElement(request);
            Object[] options = request.getResponseOptions();
            UserInputResponse response = new UserInputResponse();
            // Picks the second response option when answer is null, and the first one with the
            // folder text otherwise.
            response.setResponse(answer == null ? options[1] : options[0]);
            response.setResponseText(answer);
            return response;
        }
    };

    @BeforeClass
    public static void handlers() {
        // URL.setURLStreamHandlerFactory may be called only once per JVM, so the call goes through
        // the guard in UrlHandlers; read opens the returned URLs with these handlers.
        UrlHandlers.install();
    }

    @After
    public void removeJoinedFiles() {
        // Deletes the wizard's temporary files after each test, so files made while reading one
        // layout are not carried into the next.
        FileUtils.deleteTempFiles();
    }

    /** Lays out disks <disk>1 and <disk>2 and returns the services of the home on disk 1. */
    AbstractWizardServices setup(String disk) throws Exception {
        // b2 is a single gzip stream split at byte 10, with its head on disk 1 and its tail on
        // disk 2, so only the joined bytes decompress.
        byte[] b2 = gzip("indexed across disks");
        write(disk + "1/setup/res/index", INDEX.getBytes("UTF-8"));
        write(disk + "1/setup/res/readme.txt", "normal".getBytes());
        write(disk + "1/setup/res/md5/a1", gzip("indexed"));
        write(disk + "1/external/src/ext.txt", "external".getBytes());
        write(disk + "1/setup/res/big.bin", "first half,".getBytes());
        write(disk + "2/setup/res/big.bin", "second half".getBytes());
        write(disk + "1/setup/res/md5/b2", part(b2, 0, 10));
        write(disk + "2/setup/res/md5/b2", part(b2, 10, b2.length));
        write(disk + "2/setup/res/two.txt", "disk two".getBytes());
        write(disk + "2/media.inf", "mediaId=2\n".getBytes());

        // Services are rooted at <disk>1/setup with resources in its res folder, and external
        // resources resolve from the external folder beside it, for example
        // cd1/external/src/ext.txt; ui receives the disk prompts.
        return (AbstractWizardServices)WizardServicesFactory.createLocalWizardServices("res", path(disk + "1/setup"), "external",
            new ServicesDefinition(), ui, new WizardLog());
    }

    @Test
    public void servesEachKindAskingForDiskTwo() throws Exception {
        AbstractWizardServices services = setup("cd");
        // With the cd prefix, disk 2 is not found without asking, so the first disk-2 read
        // prompts; the disk prefix of the third test gives no prompt.
        answer = path("cd2");

        assertEquals("normal", read(services.getNormalResource(0)));
        assertEquals("indexed", read(services.getIndexedResource(1)));
        assertEquals("external", read(services.getExternalResource(2)));
        // Resources 0 to 2 lie entirely on disk 1, so nothing has prompted yet.
        assertEquals(0, prompts.size());

        // big.bin is read as the disk 1 part followed by the disk 2 part, and this first crossing
        // prompts once.
        assertEquals("first half,second half", read(services.getNormalResource(3)));
        assertEquals(1, prompts.size());
        UserInputRequest request = (UserInputRequest)prompts.elementAt(0);
        // The request is of type 9, and its preset text is the folder of disk 1.
        assertEquals(9, request.getType());
        assertEquals(path("cd1"), request.getTextValue());

        // disk 2's location is remembered
        assertEquals("disk two", read(services.getNormalResource(5)));
        assertEquals(1, prompts.size());
    }

    @Test
    public void queuedResourceIsStoredFromDiskOneOnTheWay() throws Exception {
        AbstractWizardServices services = setup("cd");
        answer = path("cd2");
        // Both ranges are queued before disk 2 is reached, so the disk-1 half of b2 can be kept
        // while resource 5 is read from disk 2.
        services.queueIndexedResources(new ResourceIndexRange[] { new ResourceIndexRange(4), new ResourceIndexRange(3, 2) });

        assertEquals("disk two", read(services.getNormalResource(5)));
        // disk 1 is out of the drive now
        assertTrue(new File(path("cd1/setup/res/md5/b2")).delete());
        // The split resource is still read whole after its disk-1 file is gone, and no further
        // prompt is raised.
        assertEquals("indexed across disks", read(services.getIndexedResource(4)));
        assertEquals(1, prompts.size());
    }

    @Test
    public void testStructureFindsDiskTwoBesideDiskOne() throws Exception {
        AbstractWizardServices services = setup("disk");

        // With folders disk1 and disk2 side by side, the split resource is read without any
        // prompt.
        assertEquals("indexed across disks", read(services.getIndexedResource(4)));
        assertEquals("external", read(services.getExternalResource(2)));
        assertEquals(0, prompts.size());
    }

    @Test
    public void cancelOrSilentRunStopsAtDiskTwo() throws Exception {
        // Cancel gives the services' error; the Wizard without a UI, the multi-media one
        int[] codes = { 2, 317 };
        for (int i = 0; i < codes.length; i++) {
            AbstractWizardServices services = setup("cd");
            try {
                // Resource 5 lies only on disk 2; on the first pass answer is still null, so the
                // prompt is cancelled.
                services.getNormalResource(5);
                fail();
            }
            catch (ServiceException e) {
                assertEquals(codes[i], e.getErrorCode());
            }
            // This takes effect on the next pass, because setup hands the current ui to the new
            // services.
            ui = new Wizard();
        }
    }

    @Test
    public void wrongTypeOrMissingResourceIsAnError() throws Exception {
        AbstractWizardServices services = setup("cd");
        // Each pair is a call kind and an index of another type: normal 1 is indexed, indexed 0 is
        // normal, and external 0 is normal, so each call must fail with 315.
        int[][] calls = { { 0, 1 }, { 1, 0 }, { 2, 0 } };
        for (int i = 0; i < calls.length; i++) {
            try {
                URL url = calls[i][0] == 0 ? services.getNormalResource(calls[i][1])
                    : calls[i][0] == 1 ? services.getIndexedResource(calls[i][1])
                    : services.getExternalResource(calls[i][1]);
                fail(url.toString());
            }
            catch (ServiceException e) {
                assertEquals(315, e.getErrorCode());
            }
        }
        try {
            // gone.txt is listed in the index but never written, and getting it must end in an
            // IOException.
            services.getNormalResource(6);
            fail();
        }
        catch (IOException e) {
        }
    }

    String path(String name) {
        // All disk paths resolve under the test's temporary root as absolute paths, so they match
        // the prompt text compared above.
        return new File(tmp.getRoot(), name).getAbsolutePath();
    }

    void write(String name, byte[] data) throws IOException {
        File file = new File(path(name));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    /**
     * Gzip bytes of the text in the platform default encoding.
     */
    static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(text.getBytes());
        out.close();
        return bytes.toByteArray();
    }

    static byte[] part(byte[] data, int from, int to) {
        // Copies the half-open range data[from, to); for example part(b2, 0, 10) is the first ten
        // bytes.
        byte[] result = new byte[to - from];
        System.arraycopy(data, from, result, 0, result.length);
        return result;
    }

    /**
     * Reads byte by byte to the end of the stream and decodes the result with the default
     * encoding.
     */
    static String read(URL url) throws IOException {
        InputStream in = url.openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            bytes.write(c);
        }
        in.close();
        return bytes.toString();
    }
}
