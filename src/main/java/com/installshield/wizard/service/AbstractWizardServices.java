/*
 * Base wizard services that find installer resources in archives and on media split across several
 * disks, and that also keep name/value pairs, string resolver methods and event logging. Resource
 * lookups use a lazily loaded archive index, which gives each resource number a type, a start and
 * end media number and a name. From these the code builds a media folder and an archive or
 * plain-file URL. A resource that spans media, or is marked duplicate, is copied segment by
 * segment into one temp file, tracked in storedResources under a key built from type, media range
 * and name. Before reading from a media number, ensureProperMedia checks the folder's media.inf
 * id, prompting the user outside the disk-numbered test layout and remembering confirmed folders
 * per context. Ranges passed to queueIndexedResources let segments of other queued resources be
 * copied while a given media is present.
 */
package com.installshield.wizard.service;

import com.installshield.archive.ArchiveURLStreamHandler;
import com.installshield.archive.MediaInf;
import com.installshield.archive.index.ArchiveIndex;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.archive.index.ArchiveIndexReader;
import com.installshield.archive.index.ResourceIndexRange;
import com.installshield.util.CommandLineTokenizer;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogListener;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.util.StringResolverMethod;
import com.installshield.util.URLUtils;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.util.sort.SortUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

abstract public class AbstractWizardServices implements WizardServicesImpl {

    // archive index reader
    ArchiveIndexReader reader = null;

    // keys are media contexts; values are Hashtables of media number to location
    private Hashtable mediaLocations = new Hashtable();

    // is using test structure
    boolean usingTestStructure = false;

    // should remember media locations during current session
    boolean storeMediaLocations = true;

    // current media number
    int currentMediaNumber;

    // keys are Integers media numbers; values are vectors of ResourceIndexRanges
    Hashtable queuedIndexRanges = new Hashtable();

    // cached resource info; keys are strings, values are ResourceStorageInfo
    Hashtable storedResources = new Hashtable();

    // last media number that stored queued resources
    int lastStoredMediaNum;

    private String id;
    private String home;
    private String mediaArchiveHome;
    private String externalResourcesHome;
    private String externalResourceLocation;

    private ServicesDefinition servicesDef;
    /**
     * Holds only non-null values, because setValue removes the key when given null.
     */
    private Hashtable values = new Hashtable();

    private StringResolver stringResolver = new StringResolver();

    /**
     * Set after the first logged event has tried to attach the log service, whether or not that
     * worked, so the attempt is made once.
     */
    private boolean initializedLog = false;
    /**
     * Sticky flags that logEvent sets for event ids beginning "err" or "wrn". Nothing here clears
     * them.
     */
    private boolean errorsLogged = false;
    private boolean warningsLogged = false;

    /**
     * Notified in registration order, after the WizardLog has recorded the event.
     */
    private Vector logListeners = new Vector();
    private WizardLog log = new WizardLog();

/**
 * Fields are assigned first because loading the index goes through getResource, which needs home,
 * id and servicesDef. The subclass's addStringResolverMethod(method, context) is then called for
 * each configured resolver method during construction.
 */
protected AbstractWizardServices(String id, String home, String mediaArchiveHome, String externalResourcesHome,
        String externalResourceLocation, ServicesDefinition servicesDef) {
    this.id = id;
    this.home = home;
    this.mediaArchiveHome = mediaArchiveHome;
    this.externalResourcesHome = externalResourcesHome;
    this.externalResourceLocation = externalResourceLocation;
    this.servicesDef = servicesDef;

    // Both flags depend only on the constructor's paths, so they stay fixed for the life of the
    // instance.
    usingTestStructure = isTestStructure(mediaArchiveHome);
    storeMediaLocations = shouldStoreMediaLocations(mediaArchiveHome, externalResourcesHome);
    currentMediaNumber = 1;

    createStringResolverMethods(servicesDef);
    // A failure to load the index is swallowed here. The reader stays null and is loaded on first
    // use.
    initArchiveIndexReader();
    // In the test layout this does nothing, which leaves lastStoredMediaNum at its default of 0.
    clearIndexedResourceQueue();
}

/**
 * Adds a LogListener to this service's collection of log listeners.
 *
 * @param listener LogListener the listener to add.
 */
public void addLogListener(LogListener listener) {
	// Vector allows duplicates, so a listener added twice is notified twice per event.
	logListeners.addElement(listener);
}

/**
 * A method that depends on services gets initialize(this) before it is added, so it can use this
 * instance when it resolves tokens.
 */
public void addStringResolverMethod(StringResolverMethod method) {
    if (method instanceof ServicesDependentStringResolverMethod) {
        ServicesDependentStringResolverMethod sdsrm = (ServicesDependentStringResolverMethod)method;
        sdsrm.initialize(this);
    }
    stringResolver.addMethod(method);
}

/**
 * Called by createStringResolverMethods for each definition, with the context taken from that
 * definition.
 */
abstract protected void addStringResolverMethod(StringResolverMethod method, int context);

/**
 * Resets only the queue state. Segments already copied in storedResources remain available for
 * later lookups.
 */
public void clearIndexedResourceQueue() {
    if (storingQueuedResources()) {
        lastStoredMediaNum = -1;
        queuedIndexRanges.clear();
    }
}

public void closeResourceArchive(String resourceLocation) throws IOException {
    ArchiveURLStreamHandler.closeArchive(resourceLocation);
}

/**
 * Returns false when the media folder does not exist. When the folder exists but has no media.inf,
 * only an expected id of 1 is accepted, so an unmarked folder counts as the first media. For
 * example, a folder whose media.inf holds id 2 matches an expected id of 2; an unmarked folder
 * matches an expected id of 1 but not 2.
 */
private boolean compareMediaId(String mediaInfFilename, String context, int expectedId) throws IOException {
    int mediaId = -1;
    boolean result = false;

    File mediaInf = new File(mediaInfFilename); 
    String mediaDir = FileUtils.getParent(mediaInf.getAbsolutePath());
    if ((new File(mediaDir)).exists()) {
        if (mediaInf.exists()) {
            URL mediaInfURL = new URL("ismpfile", "", -1, URLUtils.encode(mediaInfFilename));
            InputStream is = mediaInfURL.openStream();
            MediaInf minf;
            try {
                // The stream is closed in the finally block even when MediaInf fails to parse it.
                // The parse exception still reaches the caller.
                minf = new MediaInf(is);
            }
            finally {
                is.close();
            }

            mediaId = minf.getMediaId();

            result = (mediaId == expectedId);
        }
        else if (expectedId == 1) {
            result = true;
        }
    }

    return result;
}

/**
 * In the normal layout this yields the remembered location for the context and media number, or
 * the canonized default when none is remembered. In the test layout it yields the sibling folder
 * disk<N> of the default: for a default of /b/disk1 and media 3, it gives /b/disk3.
 * getMediaLocation throws a ServiceException for an empty context or a media number of zero or
 * less.
 */
private String createMediaLocation(String context, int mediaNum, String defaultLocation) throws ServiceException, IOException {
    String result = FileUtils.canonizePath(defaultLocation);

    if (!usingTestStructure) {
        result = ((getMediaLocation(context, mediaNum) == null) ? result : getMediaLocation(context, mediaNum));
    }
    else {
        result = FileUtils.createFileName(FileUtils.getParent(result),
                                            "disk" + mediaNum);
    }

    return result;
}

/**
 * Types 0 and 1 use the folder above mediaArchiveHome as the media root, and type 2 uses
 * externalResourcesHome. Any other type gives null, which makes getSpannedResource skip the copy
 * and end with resourceNotFound.
 */
private String createSpannedResourceDefaultPath(int resourceNum) throws ServiceException, IOException {
    String result = null;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    if (type == 0) { // normal
        result = FileUtils.getParent(getMediaArchiveHome());
    }
    else if (type == 1) { // indexed
        result = FileUtils.getParent(getMediaArchiveHome());
    }
    else if (type == 2) { // external
        result = externalResourcesHome;
    }

    return result;
}

/**
 * Gives the entry under the media root: the last path element of mediaArchiveHome for archived
 * types, or externalResourceLocation for external ones. For a mediaArchiveHome of
 * /m/disk1/app.jar/, the trailing separator is removed and app.jar is returned.
 */
private String createSpannedResourceLocation(int resourceNum) throws ServiceException, IOException {
    String result = null;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    if (type == 0) { // normal
        result = FileUtils.getName(FileUtils.removeTerminalSeparator(getMediaArchiveHome()));
    }
    else if (type == 1) { // indexed
        result = FileUtils.getName(FileUtils.removeTerminalSeparator(getMediaArchiveHome()));
    }
    else if (type == 2) { // external
        result = externalResourceLocation;
    }

    return result;
}

/**
 * Joins the parts with exactly one slash. For id app, a type 0 file lib/a.txt or /lib/a.txt gives
 * app/lib/a.txt. Type 1 gives app/md5/<md5 name>. Type 2 gives source/file, or just the file
 * without its leading slash when the source is null or blank.
 */
private String createSpannedResourceName(int resourceNum) throws ServiceException, IOException {
    String result = null;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    if (type == 0) { // normal
        String resourceName = getArchiveIndexReader().getFileName(resourceNum);

        result = resourceName.startsWith("/") ? 
                            getId() + resourceName :
                            getId() + "/" + resourceName;
    }
    else if (type == 1) { // indexed

        String resourceName = "md5/" + getArchiveIndexReader().getMD5Name(resourceNum);

        result = resourceName.startsWith("/") ? 
                            getId() + resourceName :
                            getId() + "/" + resourceName;
    }
    else if (type == 2) { // external
        String source = FileUtils.normalizeFileName(getArchiveIndexReader().getSource(resourceNum));
        String fileName = getArchiveIndexReader().getFileName(resourceNum);

        if ((source == null) || (source.trim().length() == 0)) {
            result = fileName.startsWith("/") ?
                                fileName.substring(1) :
                                fileName;
        }
        else {
            result = fileName.startsWith("/") ? 
                                source + fileName :
                                source + "/" + fileName;
        }
    }

    return result;
}

private URL createSpannedResourceURL(int resourceNum, String resourceLocation) throws ServiceException, IOException {
    // The media folder plus the entry from createSpannedResourceLocation, joined by
    // FileUtils.createFileName.
    resourceLocation = FileUtils.createFileName(resourceLocation, createSpannedResourceLocation(resourceNum));
    String resourceName = createSpannedResourceName(resourceNum);

    URL result = null;

    // Types 0 and 1 become an archive: URL, with "+/" separating the archive file from the entry
    // inside it: app.jar under /m/disk2 plus name app/lib/a.txt gives the joined archive path
    // followed by +/app/lib/a.txt. Other types become an ismpfile: URL for the plain joined path.
    if (isSpannedResourceArchived(resourceNum)) {
        resourceLocation = resourceLocation + "+/" + resourceName;
        result = new URL("archive", "", -1, URLUtils.encodeArchiveURLPath(resourceLocation));
    }
    else {
        resourceLocation = FileUtils.createFileName(resourceLocation, resourceName);
        result = new URL("ismpfile", "", -1, URLUtils.encode(resourceLocation));
    }

    return result;
}

/**
 * Creates string resolver methods specified by the receiving ServicesDefinition.
 * Custom string resolver methods specified by name must either be on the classpath,
 * or they will never be instantiated.
 *
 * @param sdef ServicesDefinition the ServicesDefinition containing information about
 * the desired string resolver methods.
 */
protected void createStringResolverMethods(ServicesDefinition sdef) {
	// Any Throwable from loading or instantiating a class is only reported on standard error, so
	// the remaining definitions are still processed. Class.newInstance needs an accessible
	// no-argument constructor.
	for (int i = 0; i < sdef.getStringResolverMethodCount(); i++) {
		StringResolverMethodDef m = sdef.getStringResolverMethod(i);

        try {
            StringResolverMethod method =
                (StringResolverMethod)Class.forName(m.getClassName()).newInstance();
            addStringResolverMethod(method, m.getContext());
        }
        catch (Throwable t) {
            System.err.println("WARNING: cannot instantiate string resolver method " + m.getClassName() + ": " + t);
        }
	}
}

/**
 * Builds "type|start|end|name", for example 1|2|3|<md5 name> for an indexed resource spanning
 * media 2 to 3. Resource numbers with equal keys share one storedResources entry and one
 * seenResources mark. Returns null on any exception or unknown type, and callers then skip
 * storing.
 */
private String createUniqueResourceKey(int resourceNum) {
    String result = null;

    try {
        ArchiveIndexReader reader = getArchiveIndexReader();

        int type = reader.getResourceType(resourceNum);
        int startMediaNum = reader.getStartMediaNumber(resourceNum);
        int endMediaNum = reader.getEndMediaNumber(resourceNum);

        String head = type + "|" + startMediaNum + "|" + endMediaNum + "|";

        if (type == 2) { // external
            result = head + reader.getSource(resourceNum) + "|" + reader.getFileName(resourceNum);
        }
        else if (type == 0) { // normal
            result = head + reader.getFileName(resourceNum);
        }
        else if (type == 1) { // indexed
            result = head + reader.getMD5Name(resourceNum);
        }
    }
    catch (Exception e) {
        if (System.getProperty("is.debug") != null) {
            System.out.println("Could not create url storage key: " + resourceNum);
            e.printStackTrace();
        }
    }

    return result;
}

/**
 * Implemented by subclasses; this base class does not call it.
 */
public abstract void displayUserMessage(String title, String message, int messageType) throws ServiceException;

/**
 * In the normal layout this loops until the candidate folder holds media.inf with the expected id,
 * then remembers that folder. Each miss prompts the user with the last tried path, and the entered
 * text becomes the next candidate. The test layout never prompts: a wrong folder raises an
 * IOException.
 */
private String ensureProperMedia(String context, int mediaNum, String defaultLocation) throws ServiceException, IOException {
    String result = createMediaLocation(context, mediaNum, defaultLocation);

    if (!usingTestStructure) {

        // Leaves only by break on a matching folder or by an exception: cancel, a silent-mode
        // failure, or a failure reading media.inf.
        while (true) {
            if (isProperMedia(context, mediaNum, result)) {
                setMediaLocation(context, mediaNum, result);
                break;
            }

            try {
                String title = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.askForMediaTitle");
                String prompt = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.askForMediaMessage", new String[] { Integer.toString(mediaNum) });
                String okString = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "okWithMn");
                String cancelString = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "cancelWithMn");

                UserInputRequest uir = new UserInputRequest();
                uir.setTitle(title);
                uir.setPrompt(prompt);
                uir.setType(9);
                // Pre-fills the prompt with the path that just failed the check.
                uir.setTextValue(result);
                uir.setResponseOptions(new Object[] { okString, cancelString });
                UserInputResponse response = userInputRequested(uir);

                // Cancel is recognised only when the response is the same String object that was
                // offered as the option, because the comparison is by reference.
                if (response.getResponse() == cancelString) {
                    throw new ServiceException(2,
                    LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.mediaUnavailableError"));
                }

                result = response.getResponseText();
            }
            catch (ServiceException se) {
                // A ServiceException with code 317 from the prompt is rewrapped with the localized
                // multi-media-in-silent-mode message. Any other ServiceException, including the
                // cancel exception thrown just above, is rethrown unchanged.
                if (se.getErrorCode() == 317) {
                    throw new ServiceException(317,
                    LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.multiMediaInSilentMode"));
                }

                throw se;
            }
        }
    }
    else {
        if (!isProperMedia(context, mediaNum, result)) {
            throw new IOException(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.invalidTestFolderLayout"));
        }
    }

    return result;
}

/**
 * Does nothing in this base class.
 */
public void ensureResources(String resourcePath, String fileName) throws ServiceException {
}

/**
 * Returns a URL pointing to the specified resource located in the
 * %application-content.
 *
 * @param resourceName java.lang.String the name of the desired resource,
 * relative to %application-content.
 */
public URL getApplicationResource(String resourceName) throws IOException {
    URL url = null;

    // A null name makes the method return null without any lookup.
    if (resourceName != null) {

        // ensure leading / is present
        if (!resourceName.startsWith("/")) {
            resourceName = "/" + resourceName;
        }

        // get enumeration of folder paths to look in
        Enumeration paths = new CommandLineTokenizer(servicesDef.getResourcePath());

        // keep trying in order until one works
        while ((url == null) && (paths.hasMoreElements())) {
            try {
                String location = (String)paths.nextElement();
                // Each resource-path entry is resolved against the folder above home. For home
                // /i/app.jar and entry res, the URL path is the joined /i/res followed by
                // /img.gif.
                String path = FileUtils.createFileName(FileUtils.getParent(getHome()), location);
                String urlString = path + resourceName;

                // Opening and at once closing the stream works as an existence probe. An
                // IOException clears url, and the next path entry is tried.
                url = new URL("archive", "", -1, URLUtils.encodeArchiveURLPath(urlString));

                // test to ensure that URL opens -- null out URL if it doesn't
                url.openStream().close();
            }
            catch (IOException ioe) { url = null; }
        }

        // if we haven't found a proper URL yet, return one using the default
        if (url == null) {
            // The fallback is the entry under the id folder inside the home archive, such as
            // /i/app.jar+/app/img.gif. Unlike the loop, a failure to open it here is thrown to the
            // caller.
            url = new URL("archive", "", -1,
                            URLUtils.encodeArchiveURLPath(getHome() + "+/" + getId() + resourceName));
            // test to ensure that URL opens
            url.openStream().close();
        }
    }

    return url;
}

/**
 * Returns an accessor for the archive index as described by the receiving
 * services implementation.
 *
 * @returns com.installshield.archive.index.ArchiveIndexAccessor the archive index accessor.
 */
public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, IOException {
    // Returns the same lazily cached reader that the resource methods use.
    return getArchiveIndexReader();
}

/**
 * The index is read from the resource named "index" through getResource, so it is looked up first
 * on the resource path and then as <id>/index in the home archive. Any IOException becomes a
 * ServiceException with code 305, and the reader is kept only on success.
 */
private ArchiveIndexReader getArchiveIndexReader() throws ServiceException, IOException {
    if (reader == null) {
        try {
            reader = ArchiveIndex.getReader(getResource("index"));
        }
        catch (IOException ioe) {
            throw new ServiceException(305,
                                        "Archive index is unavailable: " + getId() + "/" + "index");
        }
    }

    return reader;
}

private int getCurrentMediaNumber() {
    return currentMediaNumber;
}

public URL getExternalResource(int resourceNum) throws ServiceException, IOException {
    URL result = null;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    // Only type 2 is accepted here. Any other type raises code 315 naming the resource number, and
    // getIndexedResource and getNormalResource follow the same pattern for types 1 and 0.
    if (type != 2) { // external
        throw new ServiceException(315,
                    LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.notExternalResource", new String[] { Integer.toString(resourceNum) }));
    }

    result = getSpannedResource(resourceNum);

    return result;
}

public String getExternalResourceLocation() {
    return externalResourceLocation;
}

public String getExternalResourcesHome() {
    return externalResourcesHome;
}

/**
 * Returns the name of the installation-content directory.
 *
 * @return java.lang.String the name of the installation-content directory.
 */
public String getHome() {
	return home;
}

/**
 * Returns the ID of the application represented by the receiving
 * WizardServicesImpl.
 */
public String getId() {
    return id;
}

public URL getIndexedResource(int resourceNum) throws ServiceException, IOException {
    URL result = null;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    if (type != 1) { // indexed
        throw new ServiceException(315,
                    LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.notIndexedResource", new String[] { Integer.toString(resourceNum) }));
    }

    URL temp = getSpannedResource(resourceNum);

    // read through the compressed protocol handler
    result = new URL("compressed", "", -1, temp.toExternalForm());

    return result;
}

/**
 * Returns -1 when nothing is stored for the resource or when its key cannot be built.
 */
private int getLastSegmentStored(int resourceNum) {
    int result = -1;

    ResourceStorageInfo info = getStoredResourceInfo(resourceNum);
    if (info != null) {
        result = info.lastSegmentStored;
    }

    return result;
}

public String getMediaArchiveHome() {
    return mediaArchiveHome;
}

/**
 * Returns the location of the specified media number.
 *
 * @param context String the context the specified media is associated with.
 * @param mediaNum int the media number to return the location for.
 * @return String the location of the specified media number; null is returned
 * if no media location is recorded for the specified context and media number.
 * @exception ServiceException When the context is null or an empty string,
 * or when the media number is zero or less than zero.
 */
public String getMediaLocation(String context, int mediaNum) throws ServiceException {
	String result = null;

	if ((context == null) || (context.trim().length() == 0)) {
		throw new ServiceException(2, "Media context cannot be null or empty string.");
	}

	if (mediaNum <= 0) {
		throw new ServiceException(2, "Media number must be greater than zero.");
	}

    // With storing off, this returns null after validation, so callers fall back to their default
    // location.
    if (storeMediaLocations) {
        String contextKey = context;
        Integer mediaNumberKey = new Integer(mediaNum);

        if (mediaLocations.containsKey(contextKey)) {
            Hashtable t = (Hashtable)mediaLocations.get(contextKey);
            if (t.containsKey(mediaNumberKey)) {
                result = (String)t.get(mediaNumberKey);
            }
        }
    }

    return result;
}

public URL getNormalResource(int resourceNum) throws ServiceException, IOException {
    URL result = null;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    if (type != 0) { // normal
        throw new ServiceException(315,
                    LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.notNormalResource", new String[] { Integer.toString(resourceNum) }));
    }

    result = getSpannedResource(resourceNum);

    return result;
}

/**
 * Returns a URL representing the desired resource file from the application.
 * If the URL cannot be resolved, an exception is thrown.
 *
 * @param resourceName java.lang.String the name of the desired resource.
 * See getApplicationResource() for more information
 * on resolving application resources.
 * @exception java.io.IOException if the URL cannot be resolved.
 */
public URL getResource(String resourceName) throws IOException {
    return getApplicationResource(resourceName);
}

abstract public Service getService(String serviceName) throws ServiceException;

public ServicesDefinition getServicesDefinition() {
    return servicesDef;
}

private URL getSpannedResource(int resourceNum) throws ServiceException, IOException {
    // Each top-level lookup starts with an empty set of resource keys marked seen by
    // storeQueuedResources.
    return getSpannedResource(resourceNum, new Hashtable());
}

private URL getSpannedResource(int resourceNum, Hashtable seenResources) throws ServiceException, IOException {
    String resourceKey = createUniqueResourceKey(resourceNum);
    // A non-null stored URL from earlier segment copying is returned without any media check.
    URL result = getStoredResourceURL(resourceNum);

    // When the key is null or already marked seen, nothing is fetched, and the method ends with
    // the resourceNotFound IOException.
    if ((result == null) && (resourceKey != null) && (!seenResources.containsKey(resourceKey))) {
        String defaultMediaLocation = createSpannedResourceDefaultPath(resourceNum);
        String mediaName = createSpannedResourceLocation(resourceNum);
        String resourceName = createSpannedResourceName(resourceNum);

        if ((defaultMediaLocation != null) && (mediaName != null) && (resourceName != null)) {
            // All resources use one media context, so locations confirmed for one resource are
            // reused by every other.
            String mediaContext = "disk.root";
            int startMediaNum = getArchiveIndexReader().getStartMediaNumber(resourceNum);
            int endMediaNum = getArchiveIndexReader().getEndMediaNumber(resourceNum);
            boolean duplicateResource = getArchiveIndexReader().isDuplicateResource(resourceNum);

            // Confirms, and may prompt for, the media the code is currently on before deciding
            // where to read.
            String currentMediaLocation = ensureProperMedia(mediaContext, getCurrentMediaNumber(), defaultMediaLocation);
            int storingFromMedia = startMediaNum;

            // if some segments are already stored, continue from the segment after the last one
            if (getLastSegmentStored(resourceNum) != -1) {
                // Resumes after already-copied segments. With segments stored through media 2 of a
                // range 1 to 4, copying restarts at 3. min keeps the value in range: with last 4
                // and end 4, it stays 4.
                storingFromMedia = Math.min(getLastSegmentStored(resourceNum) + 1, endMediaNum);
            }

            /* if queued media will be popped off in order to store
               the proper new media, store on the queued media we
               might be popping off */
            if ((storingQueuedResources()) &&
                (!isProperMedia(mediaContext, storingFromMedia, createMediaLocation(mediaContext, startMediaNum, defaultMediaLocation)))) {

                // if popping on more than one media
                if (getCurrentMediaNumber() <= storingFromMedia) {
                    // Walks from the current media up to, but not including, storingFromMedia,
                    // prompting for each one that has a queue. Exceptions are only printed when
                    // is.debug is set, so a failed queued copy does not stop the requested lookup.
                    for (int i = getCurrentMediaNumber(); i < storingFromMedia; i++) {
                        try {
                            if (shouldStoreQueuedOnMedia(i)) {
                                String currentLocation = ensureProperMedia(mediaContext, i, defaultMediaLocation);
                                setCurrentMediaNumber(i);
                                storeQueuedResources(i, currentLocation, resourceNum, seenResources);
                            }
                        }
                        catch (Exception e) {
                            if (System.getProperty("is.debug") != null) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // we are on the correct media for storing queued
                else {
                    // The current media is already at or past storingFromMedia, so only its own
                    // queue is copied.
                    try {
                        if (shouldStoreQueuedOnMedia(getCurrentMediaNumber())) {
                            storeQueuedResources(getCurrentMediaNumber(), currentMediaLocation, resourceNum, seenResources);
                        }
                    }
                    catch (Exception e) {
                        if (System.getProperty("is.debug") != null) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Switches to the first media that still has an uncopied segment of this resource.
            currentMediaLocation = ensureProperMedia(mediaContext, storingFromMedia, defaultMediaLocation); // changes currentMediaLocation value
            setCurrentMediaNumber(storingFromMedia); // changes currentMediaNumber value

            // Only spanned or duplicate resources are copied into temp storage. A resource on a
            // single media is read in place.
            if ((startMediaNum != endMediaNum) || (duplicateResource)) { // spanned or duplicate resource

                try {
                    // Each pass copies this media's segment, stores that media's queued segments,
                    // then asks for media i+1. For start 2 and end 3: read disk 2, store disk 2's
                    // queue, confirm disk 3, read disk 3, and stop without storing disk 3's queue.
                    for (int i = storingFromMedia; i <= endMediaNum; i++) {
                        // The URL has the same shape on every media, because each media holds its
                        // piece under the same location and name.
                        URL currentURL = createSpannedResourceURL(resourceNum, currentMediaLocation);

                        storeResourceSegment(resourceNum, i, currentURL);

                        if (i != endMediaNum) {
                            if (storingQueuedResources()) {
                                if (shouldStoreQueuedOnMedia(i)) {
                                    try {
                                        storeQueuedResources(i, currentMediaLocation, resourceNum, seenResources);
                                    }
                                    catch (Exception e) {
                                        if (System.getProperty("is.debug") != null) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // get next media
                            currentMediaLocation = ensureProperMedia(mediaContext, i + 1, defaultMediaLocation);
                            setCurrentMediaNumber(i + 1);
                        }
                    }

                    result = getStoredResourceURL(resourceNum);
                }
                catch (IOException e) {
                    result = null;
                    throw new IOException(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.resourceNotFound", new String[] { e.getMessage() }));
                }
            }
            else {
                // A single-media resource is opened and closed once to confirm it exists, and a
                // failure propagates as an IOException.
                result = createSpannedResourceURL(resourceNum, currentMediaLocation);
                result.openStream().close();
            }
        }
    }

    // Also reached when the key was null or already seen, or when a media path part could not be
    // derived.
    if (result == null) {
        throw new IOException(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AbstractWizardServices.resourceNotFound"));
    }

    return result;
}

private ResourceStorageInfo getStoredResourceInfo(int resourceNum) {
    ResourceStorageInfo result = null;

    String resourceKey = createUniqueResourceKey(resourceNum);
    if (resourceKey != null) {
        result = (ResourceStorageInfo)storedResources.get(resourceKey);
    }

    return result;
}

private URL getStoredResourceURL(int resourceNum) throws IOException {
    URL result = null;

    ResourceStorageInfo info = getStoredResourceInfo(resourceNum);
    if (info != null) {
        result = info.getResourceURL();
    }

    return result;
}

public Object getUserInput(String title, String prompt, Object[] options, Object defaultOption) throws ServiceException {
	// Returns null in this base class, whatever options and default are given.
	return null;
}

/**
 * Returns the value of the specified name.
 */
public Object getValue(String name) {
	Object result = null;

	// A null name gives null without consulting the table.
	if (name != null) {
		result = values.get(name);
	}

	return result;
}

/**
 * returns the WizardLog instance to be used by the receiving services instance.
 * if it is null, no logging will be performed.
 *
 * @return WizardLog the WizardLog instance for the receiving services instance.
 */
public WizardLog getWizardLog() {
	return log;
}

/**
 * Implemented by subclasses; this base class does not call it.
 */
abstract public WizardServices getWizardServices(String serviceName) throws ServiceException;

/**
 * Loads the index eagerly but ignores any Throwable, so construction succeeds without an index and
 * getArchiveIndexReader retries on first use.
 */
protected void initArchiveIndexReader() {
    try {
        getArchiveIndexReader();
    }
    catch (Throwable t) { /* no-op */ }
}

/**
 * Attaches the "logService" service when one is available. A ServiceException only prints a
 * warning, and the log keeps its own behaviour. initializedLog is set either way, so the lookup is
 * not retried.
 */
private void initializeLog(WizardLog wlog) {
    try {
        if (isServiceAvailable("logService")) {
            wlog.setLogService(getService("logService"));
        }
    }
    catch (ServiceException se) {
        System.err.println("WARNING: could not obtain log service -- defaulting to standard wizard logging");
    }

    initializedLog = true;
}

private boolean isProperMedia(String context, int expectedId, String location) throws ServiceException, IOException {
	boolean result = false;

    // A null location is never proper media. Otherwise the check reads media.inf directly inside
    // the location.
    if (location != null) {
        result = compareMediaId(FileUtils.appendSeparator(location) + "media.inf", context, expectedId);
    }

	return result;
}

/**
 * Used by initializeLog to test for "logService" before fetching it.
 */
abstract public boolean isServiceAvailable(String serviceName) throws ServiceException;

/**
 * Types 0 and 1 are read from inside an archive. Type 2 and any unknown type are read as plain
 * files.
 */
private boolean isSpannedResourceArchived(int resourceNum) throws ServiceException, IOException {
    boolean result = false;

    int type = getArchiveIndexReader().getResourceType(resourceNum);

    if (type == 0) { // normal
        result = true;
    }
    else if (type == 1) { // indexed
        result = true;
    }
    else if (type == 2) { // external
        result = false;
    }

    return result;
}

/**
 * For a mediaArchivePath of /b/disk1/app.jar, the parent is /b/disk1, whose name starts with
 * "disk", so the test layout is used. A null parent or name gives false.
 */
private static boolean isTestStructure(String mediaArchivePath) {
    boolean result = false;

    String parent = FileUtils.getParent(mediaArchivePath);
    if (parent != null) {

        parent = FileUtils.canonizePath(parent);
        if (parent != null) {

            String name = FileUtils.getName(parent);

            if ((name != null) && (name.startsWith("disk"))) {
                result = true;
            }
        }
    }

    return result;
}

/**
 * Causes the specified event to be logged in the current log.
 *
 * @param source The object that posted the event.
 * @param event The event identifier.
 * @param value The payload.
 */
public void logEvent(Object source, String event, Object value) {
    // The event id must be non-null, since startsWith is called on it. Both flags are updated
    // before anything is written.
    errorsLogged |= event.startsWith("err");
    warningsLogged |= event.startsWith("wrn");
    if (log != null) {
        // The log service is looked up at the first event rather than during construction.
        if (!initializedLog) {
            initializeLog(log);
        }

	    log.logEvent(source, event, value);
    }

    // Listeners are notified even when the WizardLog has been set to null.
    for (int i = 0; i < logListeners.size(); i++) {
        LogListener listener = (LogListener)logListeners.elementAt(i);
	    listener.eventLogged(source, event, value);
    }
}

/**
 * Sorts the input array in place, then folds ranges that overlap or touch into one. For 0..2
 * followed by 3..4 (offset 3, length 2), the end check gives 2 < 2, false, so they fold into
 * offset 0, length 5. A range starting at 4 leaves a gap, since 2 < 3, and is kept separate. Empty
 * input gives an empty array.
 */
private static ResourceIndexRange[] mergeRanges(ResourceIndexRange[] ranges) {
    Vector merged = new Vector();

    if (ranges.length > 0) {
        // The folding below relies on the sorted order putting smaller offsets first.
        sortRanges(ranges);

        int currentStart = -1;
        int currentLength = -1;

        for (int i = 0; i < ranges.length; i++) {
            ResourceIndexRange range = ranges[i];
            int newStart = range.getRangeOffset();
            int newLength = range.getRangeLength();

            // -1 marks that no range is open yet. The first range always opens one.
            if (currentStart == -1) {
                currentStart = newStart;
                currentLength = newLength;
            }
            else if (newStart == currentStart) {
                if (newLength > currentLength) {
                    currentLength = newLength;
                }
            }
            else if ((currentStart + currentLength - 1) < (newStart - 1)) {
                merged.addElement(new ResourceIndexRange(currentStart, currentLength));
                currentStart = newStart;
                currentLength = newLength;
            }
            else {
                int newEndIndex = newStart + newLength - 1;
                int difference = newEndIndex - currentStart + 1;
                currentLength = Math.max(currentLength, difference);
            }
        }

        // Emits the last open range, which the loop never adds itself.
        if (currentStart != -1) {
            merged.addElement(new ResourceIndexRange(currentStart, currentLength));
        }
    }

    ResourceIndexRange[] result = new ResourceIndexRange[merged.size()];
    merged.copyInto(result);

    return result;
}

/**
 * Adds a String representing a resource location to the services definition.
 */
public void putResourceLocation(String resourceLocation) {
    servicesDef.putResourceLocation(resourceLocation);
}

/**
 * Replaces any earlier queue. Each resource in the merged input ranges that spans media, or is a
 * duplicate, is added as a single-index range to every media it covers. A resource with index 7
 * spanning media 2 to 3 is listed under both 2 and 3, while one spanning only media 1 and not a
 * duplicate is not queued.
 */
public void queueIndexedResources(ResourceIndexRange[] ranges) throws ServiceException, IOException {
    if (storingQueuedResources()) {
        clearIndexedResourceQueue();

        ArchiveIndexReader reader = getArchiveIndexReader();

        // merge ranges specified by the input array
        ResourceIndexRange[] mergedRanges = mergeRanges(ranges);

        // for each range
        for (int rangeIndex = 0; rangeIndex < mergedRanges.length; rangeIndex++) {
            ResourceIndexRange range = mergedRanges[rangeIndex];

            int startOffset = range.getRangeOffset();
            int endOffset = startOffset + range.getRangeLength();

            // for each resource
            for (int i = startOffset; i < endOffset; i++) {
                int startMediaNum = reader.getStartMediaNumber(i);
                int endMediaNum = reader.getEndMediaNumber(i);
                boolean duplicateResource = reader.isDuplicateResource(i);

                // if spanned resource or duplicate resource
                if ((duplicateResource) || (startMediaNum != endMediaNum)) { // resource spans the media

                    // for each media it spans
                    for (int j = startMediaNum; j <= endMediaNum; j++) {
                        if (queuedIndexRanges.get(new Integer(j)) == null) {
                            queuedIndexRanges.put(new Integer(j), new Vector());
                        }

                        Vector resources = (Vector)queuedIndexRanges.get(new Integer(j));
                        resources.addElement(new ResourceIndexRange(i));
                    }
                }
            }
        }

        // merge ranges for each media number
        Enumeration en = queuedIndexRanges.keys();
        while (en.hasMoreElements()) {
            Integer mediaNum = (Integer)en.nextElement();
            Vector v_ranges = (Vector)queuedIndexRanges.get(mediaNum);

            ResourceIndexRange[] a_ranges = new ResourceIndexRange[v_ranges.size()];
            v_ranges.copyInto(a_ranges);
            // The same Vector is emptied, refilled with the merged ranges and put back under its
            // key.
            v_ranges.removeAllElements();

            ResourceIndexRange[] a_mergedRanges = mergeRanges(a_ranges);

            for (int i = 0; i < a_mergedRanges.length; i++) {
                v_ranges.addElement(a_mergedRanges[i]);
            }

            queuedIndexRanges.put(mediaNum, v_ranges);
        }
    }
}

/**
 * Removes the specified LogListener.
 *
 * @param listener LogListener the LogListener to remove.
 */
public void removeLogListener(LogListener listener) {
	// Removes the first matching entry only. A listener added twice stays registered once.
	logListeners.removeElement(listener);
}

/**
 * Removes the String representing the specified resource location from the
 * services definition.
 */
public void removeResourceLocation(String resourceLocation) {
	servicesDef.removeResourceLocation(resourceLocation);
}

public void removeStringResolverMethod(StringResolverMethod method) {
    stringResolver.removeMethod(method);
}

/**
 * Resolves a passed-in string by replacing string tokens with values dependent
 * on the current install.
 */
public String resolveString(String originalString) {
    return stringResolver.resolve(originalString);
}

/**
 * Resolves a passed-in string by replacing string tokens with values dependent
 * on the current install.
 * The source string is validated by this method before it is resolved.
 */
public String resolveStringWithValidation(String originalString) throws StringResolverException {
    return stringResolver.resolveWithValidation(originalString);
}

abstract public Enumeration services();

private void setCurrentMediaNumber(int num) {
    currentMediaNumber = num;
}

/**
 * Validates the same way getMediaLocation does. With storing on, a null or blank location removes
 * any remembered entry; otherwise the context table is created as needed and the entry is
 * overwritten.
 */
public void setMediaLocation(String context, int mediaNum, String location) throws ServiceException {
	if ((context == null) || (context.trim().length() == 0)) {
		throw new ServiceException(2, "Media context cannot be null or empty string.");
	}

	if (mediaNum <= 0) {
		throw new ServiceException(2, "Media number must be greater than zero.");
	}

    if (storeMediaLocations) {
        String contextKey = context;
        Integer mediaNumberKey = new Integer(mediaNum);

        if ((location == null) || (location.trim().length() == 0)) {
            if (mediaLocations.containsKey(contextKey)) {
                Hashtable t = (Hashtable)mediaLocations.get(contextKey);
                if (t.containsKey(mediaNumberKey)) {
                    t.remove(mediaNumberKey);
                }
            }
        }
        else {
            if (!mediaLocations.containsKey(contextKey)) {
                mediaLocations.put(contextKey, new Hashtable());
            }

            Hashtable t = (Hashtable)mediaLocations.get(contextKey);
            t.put(mediaNumberKey, location);
        }
    }
}

public void setValue(String name, Object value) {
	// A null name is ignored, and a null value removes the name.
	if (name != null) {
		if (value != null) {
			values.put(name, value);
		}
		else {
			values.remove(name);
		}
	}
}

public void setValue(String name, Object value, boolean serializeInSetupJar) throws ServiceException {
	// serializeInSetupJar is ignored here, and the value is only kept in memory.
	setValue(name, value);
}

/**
 * A null log stops WizardLog recording, though listeners are still notified. initializedLog is not
 * reset, so a new log set after the first event is not given the log service.
 */
public void setWizardLog(WizardLog value) {
    log = value;
}

abstract public void setWizardServices(String wizServiceName, WizardServices wizService) throws ServiceException;

/**
 * Locations are remembered only when externalResourcesHome is the same path as the folder above
 * mediaArchiveHome, as judged by FileUtils.comparePaths.
 */
private static boolean shouldStoreMediaLocations(String mediaArchiveHome, String externalResourcesHome) {
    String mediaRoot = FileUtils.getParent(mediaArchiveHome);
    return FileUtils.comparePaths(mediaRoot, externalResourcesHome);
}

/**
 * True only for a positive media number above lastStoredMediaNum that has a queue. With
 * lastStoredMediaNum at 2, media 2 gives false, and media 3 with queued ranges gives true.
 */
private boolean shouldStoreQueuedOnMedia(int mediaNumber) {
    return ((storingQueuedResources()) && (mediaNumber > 0) && (mediaNumber > lastStoredMediaNum) &&
               (queuedIndexRanges.get(new Integer(mediaNumber)) != null));
}

public void shutdown() {
    // Closes every archive opened through the archive URL handler, not only those opened by this
    // instance.
    ArchiveURLStreamHandler.closeAllArchives();
}

private static void sortRanges(ResourceIndexRange[] ranges) {
    ResourceIndexRangeCompare riCompare = new ResourceIndexRangeCompare();
    SortUtils.qsort(ranges, riCompare);
}

private void storeQueuedResources(int mediaNumber, String mediaLocation, int currentIndex, Hashtable seenResources) throws IOException, ServiceException {
    if ((storingQueuedResources()) && (shouldStoreQueuedOnMedia(mediaNumber))) {

        // Marks the resource the caller is fetching so it is skipped as a queued item, along with
        // any other index sharing its key.
        seenResources.put(createUniqueResourceKey(currentIndex), "");

        Integer mediaNum = new Integer(mediaNumber);
        if ((mediaNumber > 0) && (queuedIndexRanges.get(mediaNum) != null)) {

            // spin through queued ranges
            Vector ranges = (Vector)queuedIndexRanges.get(mediaNum);
            
            for (int i = 0; i < ranges.size(); i++) {
                ResourceIndexRange range = (ResourceIndexRange)ranges.elementAt(i);

                int startIndex = range.getRangeOffset();
                int endIndex = startIndex + range.getRangeLength();

                for (int j = startIndex; j < endIndex; j++) {

                    // skip the resource currently being stored by the caller
                    if (j != currentIndex) {
                        String currentKey = createUniqueResourceKey(j);

                        if ((currentKey != null) && (!seenResources.containsKey(currentKey))) {
                            // Copies only a segment beyond what is already stored for that
                            // resource. A resource stored through media 2 gets media 3's segment
                            // but not a second copy of media 2's.
                            if (mediaNumber > getLastSegmentStored(j)) {
                                URL url = createSpannedResourceURL(j, mediaLocation);
                                // An IOException here stops the rest of this media's queue and
                                // leaves lastStoredMediaNum unchanged. The callers in
                                // getSpannedResource catch and ignore it.
                                storeResourceSegment(j, mediaNumber, url);
                            }
                        }
                    }
                }
            }
        }

        // Marks this media done, so later calls for it or any lower media do nothing until the
        // queue is cleared.
        lastStoredMediaNum = mediaNumber;
    }
}

/**
 * Returns null when the URL is null, the segment number is not positive or the key cannot be
 * built. Otherwise it returns the resource's entry, whether or not a segment was appended.
 */
private ResourceStorageInfo storeResourceSegment(int resourceNum, int segmentNum, URL url) throws ServiceException, IOException {
    ResourceStorageInfo result = null;

    if ((url != null) && (segmentNum > 0)) {

        String resourceKey = createUniqueResourceKey(resourceNum);
        if (resourceKey != null) {

            // if we haven't stored anything for this resource yet, add it to the collection
            if (storedResources.get(resourceKey) == null) {
                // The first segment creates the entry with a new temp file and the resource's end
                // media number, which caps which segments are accepted.
                String outputFileName = FileUtils.createTempFile();
                storedResources.put(resourceKey, new ResourceStorageInfo(outputFileName, getArchiveIndexReader().getEndMediaNumber(resourceNum)));
            }

            result = (ResourceStorageInfo)storedResources.get(resourceKey);

            // verify we will really be storing this segment -- there is a chance
            // that this method will be called with a segment number less than or equal
            // to the last segment number in the resource info. if this is the case,
            // just return, as this resource segment has already been stored.
            if ((segmentNum > result.lastSegmentStored) && (segmentNum <= result.endMediaNum)) {
                // Opened in append mode, so each segment lands after the earlier ones in the same
                // temp file.
                FileOutputStream fos = new FileOutputStream(result.tempFileName, true);

                InputStream is = null;
                try {
                    is = url.openStream();
                    FileUtils.copy(is, fos);
                    is.close();

                    result.lastSegmentStored = segmentNum;
                }
                catch (IOException ioe) {
                    // On a read failure the entry is dropped, both streams are closed and the temp
                    // file is removed, so the next attempt starts from an empty entry with last
                    // segment -1 before rethrowing.
                    storedResources.remove(resourceKey);

                    try { if (fos != null) fos.close(); } catch (Exception e) { }
                    try { if (is != null) is.close(); } catch (Exception e) { }

                    File f = new File(result.tempFileName);
                    // FileUtils.deleteTempFile is called only when the file existed and
                    // File.delete succeeded.
                    if ((f.exists()) && (f.delete())) {
                        FileUtils.deleteTempFile(result.tempFileName);
                    }

                    throw ioe;
                }

                try { fos.close(); } catch (Exception e) { }
            }
        }
    }

    return result;
}

/**
 * Queued storing is active only outside the disk-numbered test layout.
 */
private boolean storingQueuedResources() {
    return (!usingTestStructure);
}

/**
 * ensureProperMedia relies on getResponse returning one of the offered option objects and on
 * getResponseText returning the path the user entered.
 */
abstract public UserInputResponse userInputRequested(UserInputRequest request) throws ServiceException;

}
