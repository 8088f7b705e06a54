package com.installshield.wizard;

import com.installshield.archive.ArchiveURLStreamHandler;
import com.installshield.archive.ISMPFileURLStreamHandler;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.archive.index.CompressedURLStreamHandler;
import com.installshield.beans.ObjectArrayDictionary;
import com.installshield.beans.PropertiesExtendible;
import com.installshield.qjml.PropertyAccessible;
import com.installshield.util.ClassUtils;
import com.installshield.util.FileUtils;
import com.installshield.util.LibraryLoader;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.ResponseFilesParser;
import com.installshield.util.UID;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.i18n.WizardResourcesConst;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServicesDefinition;
import com.installshield.wizard.service.StringResolverMethodDef;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesFactory;
import com.installshield.wizard.service.WizardServicesImpl;
import com.installshield.wizard.service.WizardServicesUI;
import com.installshield.wizardx.i18n.WizardXResourcesConst;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Wizard implements Runnable, PropertyAccessible, WizardServicesUI, 
                               WizardBuilder, PropertiesExtendible, URLStreamHandlerFactory
{
    /**
     * locale select options
     */
    public static final int DO_NOTHING = 0;
    public static final int SYSTEM_LOCALE_THEN_PROMPT = 1;
    public static final int SYSTEM_LOCALE_THEN_DEFAULT = 2;
    public static final int PROMPT_FOR_LOCALE = 3;
    public static final int DEFAULT_LOCALE = 4;

    /**
     * execution stage options
     */
    public static final int EARLY_EXECUTION = 1;
    public static final int NORMAL_EXECUTION = 2;
    
    /**
     * standard property names
     */
    public static final String REMOTE_HOST_VALUE = "remote.host";
    public static final String REMOTE_PORT_VALUE = "remote.port";

    /**
     * property names, but not public
     */
    private static final String MEDIA_ARCHIVE_HOME = "is.media.home";
    private static final String EXTERNAL_RES_HOME  = "is.external.home";

    /**
     * command line wizard instance
     */
    private static Wizard wizard;

    /**
     * command line wizard thread
     */
    private static Thread thread;

    /**
     * URL handlers
     */
    private static URLStreamHandler archiveURLStreamHandler = null;
    private static URLStreamHandler compressedURLStreamHandler = null;
    private static URLStreamHandler ismpFileURLStreamHandler = null;

    /**
     * Key under which the wizard's iterator is stored as a value
     * on the wizard beans.
     */
    public static final String ITERATOR_KEY = "iterator";

    /**
     * wizard's unique identifier
     */
    private String id;
    
    /**
     * wizard's name
     */
    private String name = "";

    /**
     * wizard's title
     */
    private String title = "";

    /**
     * wizard's purpose
     */
    private String purpose = "";

    /**
     * wizard listener class name
     */
    private String listenerClassName = "com.installshield.wizard.StandardWizardListener";

    /**
     * extended properties - interfaces
     */
    private ObjectArrayDictionary interfaces;
    
    /**
     * startup beans
     */
    private StartupBean startupBeans[] = new StartupBean[0];

    /**
     * interface that will be used with the wizard
     */
    private String interfaceName = "none";

    /**
     * wizard log
     */
    private WizardLog log = null;

    /**
     * default locales
     */
    private String availableLocales = null;
    private String defaultLocale = null;
    private int localeSelectOption = DO_NOTHING;

    /**
     * command line arguments
     */
    private String commandLineArgs[] = new String[0];

    /**
     * wizard tree
     */
    private WizardTree wizardTree = null;

    /**
     * iterates through the wizard beans in the wizard tree
     */
    private WizardTreeIterator iterator = null;

    /**
     * wizard listeners
     */
    private Vector listeners = new Vector();

    /**
     * build dependencies
     */
    private WizardInf wizardInf = new WizardInf(WizardLoader.class.getName().getBytes());

    /**
     * current wizard bean being visited by user
     */
    private WizardBean currentBean = null;

    /**
     * library loader for loading native libraries
     */
    private LibraryLoader libraryLoader = null;

    /**
     * wizard UI object
     */
    private WizardUI ui = null;

    /**
     * exit code
     */
    private int exitCode = -1;

    /**
     * true if wizard is finished, false otherwise
     */
    private boolean finished = false;

    /**
     * true if wizard services have been shutdown
     */
    private boolean servicesShutdown = false;

    /**
     * holds absolute path of wizard's home directory
     */
    private String home = null;

    /**
     * service definitions
     */
    private ServicesDefinition servicesDef = null;

    /**
     * property change listeners
     */
    private Vector propertyChangeListeners = new Vector();

    /**
     * wizard services
     */
    private WizardServicesImpl services = null;

    /**
     * maps disk ids to directories that are set as disk.root
     * media locations when the services are created
     */    
    private Hashtable mediaLocations = new Hashtable();

    /**
     * external wizards
     */
    private Hashtable wizards = new Hashtable();
    
    private boolean earlyStartupBeanResult = true;
    
    /**
     * cached command line options
     */
    private Vector commandLineOptions = null;

    /**
     * Creates a new wizard instance.
     */
    public Wizard() {
        // Each instance gets a fresh unique id.
        setId(UID.createUIDAsString());

        try {
            interfaces = new ObjectArrayDictionary(WizardUI.class, "name");
        }
        catch (IntrospectionException ie) {
            // Failing introspection of WizardUI is treated as unrecoverable.
            throw new Error();
        }
    }

    /**
     * Adds media locations, keyed by Integer disk id, that are set as
     * disk.root media locations when the wizard services are created.
     * Entries without a positive id and a non-blank location are ignored.
     *
     * @param locations The media locations being added.
     */
    public void addMediaLocations(Hashtable locations) {
        Enumeration keys = locations.keys();

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = locations.get(key);

            if (key instanceof Integer && value instanceof String) {
                int diskId = ((Integer)key).intValue();
                String location = (String)value;

                if (diskId > 0 && location != null && location.trim().length() > 0) {
                    mediaLocations.put(key, value);
                }
            }
        }
    }
    
    /**
     * Adds the specified property change listener to this wizard.  Property
     * change listeners called whenever the value of a wizard property
     * is modified.
     *
     * @param listener The property change listener being added.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.addElement(listener);
    }

    /**
     * Adds the specified wizard bean to the array of startup beans.
     * a startup bean is a bean that is executed once when the wizard
     * first starts.
     *
     * @param bean the startup bean to be added
     */
    public void addStartupBean(StartupBean bean) {
        if (startupBeans == null) {
            startupBeans = new StartupBean[0];
        }

        // Duplicates are detected by exact runtime class, not equality. A second instance of the
        // same class is dropped even if it is configured differently.
        boolean found = false;
        for (int i = 0; !found && i < startupBeans.length; i++)
        {
            if (bean.getClass() == startupBeans[i].getClass())
                found = true;
        }

        if (!found) {
            // A new array is installed rather than altering the existing one.
            StartupBean newArray[] = new StartupBean[startupBeans.length + 1];
            System.arraycopy(startupBeans, 0, newArray, 0, startupBeans.length);
            newArray[newArray.length - 1] = bean;
            setStartupBeans(newArray);
        }
    }

    /**
     * Adds the specified wizard listener to the array of wizard listeners.
     * a wizard listener is notified when the wizard starts, when the current
     * bean changes, and when the wizard finishes.
     *
     * @param listener the wizard listener to be added
     */
    public void addWizardListener(WizardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Builds the wizard, placing all resources get bundled with the wizard.
     *
     * @param wba The builder service that controls the building of the wizard.
     */
    public void build(WizardBuilderSupport wba) {
        // Nothing is built without wizardInf or a wizard tree. Cancellation is checked between
        // phases, and a missing selected interface stops the build before the runtime packages are
        // added.
        try {
            if (wizardInf == null) {
                wba.logEvent(this, 
                             "err", 
                             "Wizard inf not set -- cannot build");
                return;
            }
            
            wba.putDefinition(this, Wizard.class, wizardInf.getWizard());

            buildStartupBeans(getStartupBeans(), wba);
            
            wba.putStringResolverMethod(
                new StringResolverMethodDef(JavaPropertiesMethod.class.getName(), 3));
            wba.putStringResolverMethod(
                new StringResolverMethodDef(LocalizedStringResolver.class.getName(), 3));

            // add required services
            wba.putRequiredService("logService");
            wba.putRequiredService("exitCodeService");
            wba.putRequiredService("wizardInitializeService");
            wba.putRequiredService("systemUtilService");
            
            if (wba.isBuildCanceled()) {
                return;
            }

            // The class is loaded by name, so the build proceeds with a warning when it cannot be
            // created. addStartupBean skips it if a bean of that class is already registered, but
            // it is built either way.
            try {
                StartupBean bean = (StartupBean)Class.forName("com.installshield.wizard.service.system.SystemUtilServiceInitialize").newInstance(); 
                addStartupBean(bean);
                buildStartupBeans(new StartupBean[] { bean }, wba);
            }
            catch (Exception e) {
                wba.logEvent(this, "wrn", "Cannot add SystemUtilServiceInitialize startup bean -- this may prevent locked files from being deleted during runtime");
            }
            
            if (wba.isBuildCanceled()) {
                return;
            }
            
            if (wizardTree == null) {
                wba.logEvent(this, 
                             "err", 
                             "Wizard tree not set -- cannot build");
                return;
            }

            wba.putDefinition(wizardTree, WizardTree.class, wizardInf.getWizardTree());

            buildWizardTree(wizardTree, wba);
            
            boolean foundInterface = false;
            WizardUI uis[] = getInterfaces();
            
            // Every interface is built, not only the selected one. The selected one only has to be
            // present by name.
            for (int i = 0; i < uis.length; i++) {
                if (wba.isBuildCanceled()) {
                    return;
                }
                
                WizardUI ui = uis[i];
                if (!foundInterface && ui.getName().equals(interfaceName))
                {
                    foundInterface = true;
                }
                
                if (ui instanceof WizardBuilder) {
                    ((WizardBuilder)ui).build(wba);
                } else {
                    wba.logEvent(this, 
                                 "wrn", 
                                 "Interface " + ui.getName() + " is not an archive builder -- cannot include in archive");
                }
            }
            
            if (!foundInterface) {
                wba.logEvent(this, 
                             "err", 
                             interfaceName + " interface properties not selected -- cannot build");
                return;
            }
            
            if ( wba.isBuildCanceled() ) 
                return;

            // make sure we include non-data classes
            wba.putPackage("com.installshield.wizard");
            wba.putPackage("com.installshield.wizard.iterators");
            wba.putClass(WizardResourcesConst.class.getName());
            wba.putClass(WizardXResourcesConst.class.getName());
            wba.putPackage("com.installshield.archive");
            wba.putPackage("com.installshield.archive.index");
            wba.putPackage("com.installshield.wizard.qjml");
            wba.putPackage("com.installshield.wizard.service");
            wba.putPackage("com.installshield.util", true);
            wba.putPackage("com.installshield.qjml");
            wba.putPackage("com.installshield.beans");
            wba.putPackage("com.jxml", true);
            wba.putPackage("com.sun.xml", true);
            wba.putPackage("org.w3c.dom");
            wba.putPackage("org.xml.sax", true);
        }
        catch (IOException ioe) {
            wba.logEvent(this, "err", ioe);
        }
    }

    private void buildStartupBeans(StartupBean[] beans, WizardBuilderSupport wba) {
        for (int i = 0; i < beans.length; i++) {
            if (wba.isBuildCanceled()) {
                return;
            }
            
            StartupBean bean = beans[i];
            
            try {
                wba.putClass(bean.getClass().getName());
            } catch (IOException ioe) {
                wba.logEvent(this, "err", ioe);
            }
            
            bean.build(wba);
        }
    }

    private void buildWizardBean(WizardBean bean, WizardBuilderSupport wba, boolean isTreeRoot, Hashtable ids) {
        
        if (System.getProperty("is.debug") != null) {
            wba.logEvent(this, "wrn", "Building wizardbean: name = " + bean.getDisplayName() + " : " + "id = " + bean.getBeanId()); 
        }
        
        boolean foundUniqueProblem = false;
        
        // An empty beanId is logged but the bean is still built. Only a duplicate beanId skips the
        // bean, and the first bean with that id is kept.
        if (isTreeRoot) {
            if (checkForEmptyProperty(wba, bean, 
                                      bean.getBeanId(), 
                                      "beanId")) 
            {
                // beanID caused an empty error
            }
            else if (checkForNonUniqueProperty(wba, bean, 
                                               bean.getBeanId(), 
                                               "beanId", 
                                               ids)) 
            {
                // beanID caused a non-unique error
                foundUniqueProblem = true;
            }
        }
        
        if (!foundUniqueProblem)
        {
            try 
            {
                // try to put class, base classes first
                putWizardBeanClasses(bean, wba);
                
                // put bean property information
                Dictionary extendedProperties = bean.getExtendedProperties();
                Enumeration property = extendedProperties.keys();
                
                while (property.hasMoreElements()) {
                    Object obj = extendedProperties.get(property.nextElement());
                    Class objClass = obj.getClass();
                    
                    // Values of java. and javax. classes are not packaged.
                    if (isNonJavaClass(objClass)) {
                        wba.putClass(objClass.getName());
                    }
                    
                    if (obj instanceof WizardBuilder) {
                        ((WizardBuilder)obj).build(wba);
                    }
                }
            } 
            catch(IOException ioe) {
                wba.logEvent(this, "err", ioe);
            }
            
            bean.build(wba);
            
            Enumeration condEnum = bean.conditionNames();
            
            while (condEnum.hasMoreElements())
            {
                WizardBeanCondition cond = bean.getCondition((String)condEnum.nextElement());
                
                try 
                {
                    wba.putClass(cond.getClass().getName());
                    cond.build(wba);
                }
                catch (IOException ioe) 
                {
                    wba.logEvent(this, "err", ioe);
                }
            }
        }
    }

    /**
     * The ids map goes from beanId to the display name of the first bean that used it, so a
     * duplicate error can name both beans.
     */
    private void buildWizardTree(WizardTree wizardTree, WizardBuilderSupport wba) {
        // first prime ID map with unique ids
        Hashtable ids = new Hashtable();
        
        // start building wizard tree
        WizardTreeIterator iter = WizardTreeIteratorFactory.createStandardIterator(wizardTree);
        WizardBean current = iter.getNext(iter.begin());
        
        while (current != iter.end()) {
            if (wba.isBuildCanceled()) {
                return;
            }
            buildWizardBean(current, wba, true, ids);
            current = iter.getNext(current);
        }
    }
    
    private boolean checkForEmptyProperty(WizardBuilderSupport wba, WizardBean bean, String value, String propName) {
        boolean foundProblem = false;
        
        if (value == null || value.length() == 0) {
            foundProblem = true;
            wba.logEvent(this, 
                         "err", 
                         "The " + propName + " property of " + bean.getDisplayName() + " cannot be null or empty");
        }
        return foundProblem;
    }

    private boolean checkForNonUniqueProperty(WizardBuilderSupport wba, WizardBean bean, String value, String propName, Hashtable ids) {
        // don't presently do any validation for ids with empty values
        
        boolean foundProblem = false;
        if (value != null && value.length() > 0) {
            String displayName = bean.getDisplayName();
            // Hashtable rejects null values, so a missing display name is stored as an empty
            // string.
            displayName = displayName == null ? new String() : displayName;
            
            if (ids.containsKey(value)) {
                foundProblem = true;
                wba.logEvent(this, 
                             "err", 
                             "The " + propName + " property of both " + ids.get(value) + " and " + displayName + " have the same value: " + value);
            } else {
                ids.put(value, displayName);
            }
        }
        return foundProblem;
    }

    WizardTreeIterator createIterator() {
        return createIterator(null, false);
    }

    /**
     * Returns a multi-wizard iterator over the whole tree, or over the subtree rooted at startId.
     * A missing tree or an unknown startId throws IllegalArgumentException.
     */
    WizardTreeIterator createIterator(String startId, boolean isSubtreeOnly) {
        WizardTree tree = getWizardTree();
        WizardTreeIterator result = null;
        
        if (tree == null) {
            throw new IllegalArgumentException("wizard must be initialized with wizard tree");
        }
        else {
            WizardTreeIterator basicIter = null;
            WizardTreeIterator multiIter = null;
            if (startId == null) {
                basicIter = WizardTreeIteratorFactory.createStandardIterator(tree);
                multiIter = WizardTreeIteratorFactory.createMultiWizardIterator(tree, this);
            }
            else {
                WizardBean rootBean = tree.getBean(startId);
                if (rootBean == null) {
                    throw new IllegalArgumentException("rootBeanId must reference a bean in the wizard tree");
                }
                else {
                    basicIter = WizardTreeIteratorFactory.createStandardIterator(rootBean);
                    multiIter = WizardTreeIteratorFactory.createMultiWizardIterator(rootBean, this);
                }
            }

            // For a subtree, the returned iterator is also stored under ITERATOR_KEY on every
            // bean, including the begin and end markers. A standard iterator is used to walk them.
            if (isSubtreeOnly) {
                result = multiIter;
    
                // now make sure we attach it to all the nodes
                WizardBean current = basicIter.begin();
                current.setValue(ITERATOR_KEY, multiIter);
                
                current = basicIter.getNext(current);
                while (current != basicIter.end()) {
                    current.setValue(ITERATOR_KEY, multiIter);
                    current = basicIter.getNext(current);
                }
                basicIter.end().setValue(ITERATOR_KEY, multiIter);
            } else {
                result = multiIter;
            }
        }
        return result;
    }

    /**
     * "en_US_WIN" gives language, country and variant, and tokens past the third are ignored. "en"
     * gives a language-only locale. Null or "" gives the JVM default, and a string of only
     * underscores gives null.
     */
    private static Locale createLocale(String localeAsString) {
        Locale localeToUse = null;

        if (localeAsString == null || localeAsString.equals(""))
            localeToUse = Locale.getDefault();
        else {
            StringTokenizer localeToken = new StringTokenizer(localeAsString, "_");
            if (localeToken.countTokens() >= 3)
                localeToUse = new Locale(localeToken.nextToken(), localeToken.nextToken(), localeToken.nextToken());
            else if (localeToken.countTokens() == 2)
                localeToUse = new Locale(localeToken.nextToken(), localeToken.nextToken());
            else if (localeToken.countTokens() == 1)
                localeToUse = new Locale(localeToken.nextToken(), "");
        }

        return localeToUse;
    }

    /**
     * "en,fr_FR" gives two locales. Empty entries between commas are skipped by the tokenizer, and
     * null or "" gives an empty array.
     */
    private static Locale[] createLocales(String availableLocales) {
        Locale localeList[] = null;

        if (availableLocales == null || availableLocales.equals(""))
            localeList = new Locale[0];
        else {
            StringTokenizer locales = new StringTokenizer(availableLocales, ",");
            localeList = new Locale[locales.countTokens()];
            int i = 0;
            while (locales.hasMoreTokens())
                localeList[i++] = createLocale(locales.nextToken());
        }

        return localeList;
    }

    public static Manifest createManifest() {
        return new Manifest("1.0", "InstallShield", "run");
    }

    // returns the shared handler for the archive, compressed and ismpfile protocols
    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Each handler is created once and shared by all wizard instances in the JVM. Returning
        // null for any other protocol lets the JVM fall back to its built-in handlers.
        if (protocol.equals("archive")) {
            if (archiveURLStreamHandler == null) {
                archiveURLStreamHandler = new ArchiveURLStreamHandler();
            }
            return archiveURLStreamHandler;
        }
        
        if (protocol.equals("compressed")) {
            if (compressedURLStreamHandler == null) {
                compressedURLStreamHandler = new CompressedURLStreamHandler();
            }
            return compressedURLStreamHandler;
        }

        if (protocol.equals("ismpfile")) {
            if (ismpFileURLStreamHandler == null) {
                ismpFileURLStreamHandler = new ISMPFileURLStreamHandler();
            }
            return ismpFileURLStreamHandler;            
        }

        return null;
    }

    private WizardListener createWizardListener() throws WizardException {
        if (listenerClassName != null) {
            try {
                return(WizardListener)Class.forName(listenerClassName).newInstance();
            } 
            catch (Throwable t) {
                throw new WizardException(102, listenerClassName);
            }
        }
        
        return null;
    }

    /**
     * Executes the startup beans of the given stage.  Command-line beans
     * are only invoked for matching command line options.
     *
     * @param stage EARLY_EXECUTION or NORMAL_EXECUTION
     * @return false if in the normal stage command-line beans were executed
     * and none of them returned true, true otherwise
     */
    public boolean executeStartupBeans(int stage) throws WizardException
    {
        // In the early stage the result is always true. In the normal stage it is false only when
        // at least one command-line bean ran and every one of them returned false. RunThread then
        // skips the whole bean sequence.
        boolean ret = false;
        // make working copy of command line options
        Vector options = new Vector();
        
        // execute at least one?
        boolean requireOne = false;

        // if we haven't parsed out the command line args yet
        // which is needed by command line startup beans
        if (commandLineOptions == null)
        {
            // The arguments are parsed once and cached. Both stages see the same list, and later
            // calls to setCommandLineArgs are not picked up.
            commandLineOptions = new Vector();
            String[] commandLineArgs = getCommandLineArgs();
            Vector optionsFromFiles = new Vector();
            
            // will populate each element of the array with the option, followed
            // by each parameter to that option, then a 'consumed' field (0 for false, 1 for true)
            // e.g., [option1 parameter1 parameter2 0][option2 parameter1 parameter2 0]
            int index = 0;
            int end = 0;
            
            // Example: "-a x y -b" yields ["a", "x", "y", "0"] and ["b", "0"]. Each array is one
            // longer than the option plus its parameters, so the last slot can hold the consumed
            // flag.
            while (index < commandLineArgs.length)
            {
                // each option must start with a '-'.  So anything that doesn't
                // is a problem
                if (!commandLineArgs[index].startsWith("-"))
                {
                    // A non-dash argument can only be rejected before the first option, since
                    // every later one is taken as a parameter. The exit code is stored before
                    // throwing so it survives when the exception is reported.
                    setExitCode(1001);
                    throw new WizardException(403, 
                                              "Invalid command line option: " + commandLineArgs[index] + " is not a valid command line option", 
                                              new Integer(1001));
                }
                
                // otherwise search for next element that does start with a '-'
                end = index + 1;
                while (end < commandLineArgs.length && !commandLineArgs[end].startsWith("-"))
                    end++;
                    
                // create new array of strings to store option name, parameters and
                // consumed flag
                String[] optionInfo = new String[end - index + 1];

                // set first element of array to option name
                optionInfo[0] = commandLineArgs[index].substring(1);

                // add option parameters to array
                for (int i = 1; i < end - index; i++)
                    optionInfo[i] = commandLineArgs[index + i];

                // if the option name is '-options', parse option file--otherwise
                // group option, parameters and consumed flag into single array
                if (optionInfo[0].equals("options"))
                {
                    // if no path specified then throw an error
                    if (optionInfo.length < 3)
                    {
                        // "-options" with no following argument gives an array of length 2 here,
                        // so at least one argument is required.
                        setExitCode(1001);
                        throw new WizardException(403, 
                                                  "option file not specified.", 
                                                  new Integer(1001));
                    }
                    
                    // parse option file and add options to list
                    Vector fileOptions = ResponseFilesParser.gatherOptions(optionInfo);
                    
                    // Options read from files are held back and appended after all direct command
                    // line options, so direct options are matched to beans first.
                    for (int i = 0; i < fileOptions.size(); i++)
                        optionsFromFiles.addElement(fileOptions.elementAt(i));
                }
                else 
                {
                    // This slot is free because the array was sized one past the parameters.
                    optionInfo[optionInfo.length - 1] = "0";
                    commandLineOptions.addElement(optionInfo);
                }
                
                // set next index to start looking and end
                index = end;
            }
            
            // now add options parsed from "-options" argument to end of command line options
            for (int i = 0; i < optionsFromFiles.size(); i++)
                commandLineOptions.addElement(optionsFromFiles.elementAt(i));
        }

        // make a copy of command line options so we can 'consume' from list
        for (int i = 0; i < commandLineOptions.size(); i++) {
            // Each call matches against a fresh copy and leaves the cached arrays untouched.
            // Options consumed in the early stage are therefore matched again in the normal stage,
            // and the leftover check below runs in both stages.
            String[] option = (String[])commandLineOptions.elementAt(i);
            String[] optionCopy = new String[option.length];
            System.arraycopy(option, 0, optionCopy, 0, option.length);
            options.addElement(optionCopy);
        }
        
        // keep track of options that cause conflicts
        Hashtable illegalOpts = new Hashtable();

        // execute command-line startup beans and check for legal options
        StartupBean[] beans = getStartupBeans();
        
        for (int i = 0; i < beans.length; i++)
        {
            if (beans[i] instanceof CommandLineBean)
            {
                CommandLineBean bean = (CommandLineBean)beans[i];
                // Every matching option is marked consumed whether or not this bean runs in the
                // current stage. An option for a normal-stage bean therefore does not trip the
                // unsupported-option check during the early stage.
                String optName = bean.getOption().getValue();

                boolean optFound = false;

                for (int j = 0; j < options.size(); j++)
                {
                    String[] opt = (String[])options.elementAt(j);

                    // if the option isn't consumed and names match
                    if (opt[opt.length - 1].equals("0") && opt[0].equals(optName))
                    {
                        // first make sure its not an illegal option
                        if (illegalOpts.containsKey(optName))
                        {
                            // Conflicts are only known for options already processed. An option is
                            // rejected only when an option matched earlier, by this bean or a bean
                            // earlier in the startup bean array, listed it as illegal.
                            setExitCode(1001);
                            throw new WizardException(403, 
                                                      "Invalid command line option: " + optName + " cannot be used when " + illegalOpts.get(optName) + " is also used", 
                                                      new Integer(1001));
                        }
                        
                        // next check for repeatable
                        if (optFound && !bean.isRepeatable())
                        {
                            // A second occurrence is rejected only for non-repeatable beans. A
                            // repeatable bean is executed once per occurrence.
                            setExitCode(1001);
                            throw new WizardException(403, 
                                                      "Invalid command line option: " + optName + " cannot be used more than once", 
                                                      new Integer(1001));
                        }
                        
                        // now get option parameters and call execute method
                        String[] params = new String[opt.length - 2];
                        // Parameters exclude the option name and the trailing flag. For example,
                        // ["P", "a=b", "c", "0"] gives ["a=b", "c"].
                        System.arraycopy(opt, 1, params, 0, opt.length - 2);
                        
                        // invoke the bean if we should
                        try {
                            // requireOne records that some command-line bean ran in this stage. It
                            // drives the normal-stage return value.
                            if (stage == EARLY_EXECUTION && bean.getEarlyExecution()) {
                                ret |= bean.execute(this, params);
                                requireOne = true;
                            }
                            else if (stage == NORMAL_EXECUTION && !bean.getEarlyExecution()) {
                                ret |= bean.execute(this, params);
                                requireOne = true;
                            }
                        }
                        catch (Throwable t) {
                            // A failing bean is reported on stderr and the failure is swallowed.
                            // The option still counts as consumed, and its illegal options are
                            // still registered.
                            System.err.println("WARNING: an unhandled error occurred during the processing of command line option " + optName + ": " + t);
                        }
                        
                        // get options that this option is incompatible with
                        String[] illegals = bean.getIllegalOptions();
                        
                        for (int k = 0; k < illegals.length; k++)
                            illegalOpts.put(illegals[k], optName);
                        
                        // set element back to consumed
                        opt[opt.length - 1] = "1";
                        optFound = true;
                    }
                }

                // check to see if option is required but not found
                if (!bean.isOptional() && !optFound)
                {
                    // Required options are checked in both stages, so a missing one already stops
                    // the wizard in the early stage with exit code 1002.
                    setExitCode(1002);
                    throw new WizardException(403, 
                                              "Missing required command line option: " + optName, 
                                              new Integer(1002));
                }
            }
            else {
                StartupBean bean = beans[i];
                
                try {
                    if (stage == EARLY_EXECUTION && bean.getEarlyExecution()) {
                        // Early non-command-line beans receive null; only normal-stage beans get
                        // this wizard.
                        bean.execute(null);
                    }
                    else if (stage == NORMAL_EXECUTION && !bean.getEarlyExecution()) {
                        bean.execute(this);
                    }
                }
                catch (Throwable t) {
                    System.err.println("WARNING: an unhandled error occurred during the processing of startup bean " + bean.getClass().getName() + ": " + t);
                }
            }
        }

        // check to see if there were any options left--they would be invalid
        for (int i = 0; i < options.size(); i++)
        {
            String[] elem = (String[])options.elementAt(i);
            // An option still flagged "0" matched no command-line bean at all and fails with exit
            // code 1001.
            if (elem[elem.length - 1].equals("0"))
            {
                setExitCode(1001);
                throw new WizardException(403, 
                                          "Invalid command line option: " + elem[0] + " is not supported", 
                                          new Integer(1001));
            }
        }
        
        // did we have at least one command line bean return true in normal execution?
        return (stage == EARLY_EXECUTION) ? true : !requireOne || ret;
    }
    
    /**
     * The service is reached by reflection through its class name. When it is not available,
     * nothing happens.
     */
    private void executeWizardInitializeService() throws WizardException
    {
        boolean serviceAvailable = false;

        try {
            serviceAvailable = getServices().isServiceAvailable("wizardInitializeService");
        }
        catch (ServiceException se) {
            getServices().logEvent(this, "err", se);
        }

        if (serviceAvailable)
        {
            try
            {
                Service s = getServices().getService("wizardInitializeService");
                Method m = Class.forName("com.installshield.wizard.service.initialize.WizardInitializeService").getMethod("wizardInitializing");

                m.invoke(s);
            }
            catch (ServiceException se) {
                getServices().logEvent(null, "err", se);
            }
            catch (InvocationTargetException ite) {
                if (ite.getTargetException() instanceof ServiceException) {
                    ServiceException se = (ServiceException)ite.getTargetException();
                    // A severity-3 failure is shown to the user and ends the wizard with exit code
                    // 1004. Other failures are only logged, and the wizard continues.
                    if (se.getSeverity() == 3) {
                        try {
                            getServices().displayUserMessage(getServices().resolveString(getTitle()), 
                                                             LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", 
                                                                                             "Wizard.badCondition", 
                                                                                             new String[] {
                                                                                                 se.getMessage()
                                                                                             }),
                                                             1);
                        }
                        catch (ServiceException se2) {
                            getServices().logEvent(this, "err", se2);
                        }
                        throw new WizardException(403, 
                                                  se.getMessage(), 
                                                  new Integer(1004));
                    }
                }
                getServices().logEvent(this, "err", ite.getTargetException());
            }
            catch (Throwable t) {
                getServices().logEvent(this, "err", t);
            }
        }
    }
    
    /**
     * Called to stop the wizard and notify registered wizard listeners
     * of the event.
     *
     * @param code The exit code at the time the wizard is being shut down.
     *
     * @see #addWizardListener
     * @see #removeWizardListener
     */
    public void exit(int code)
    {
        exit(code, null);
    }

    /**
     * Called to stop the wizard, send a message to stdout or stderr depending on
     * the exit code, and notify registered wizard listeners
     * of the event.
     *
     * @param code The exit code at the time the wizard is being shut down.
     * @param msg The message to show in the output.
     *
     * @see #addWizardListener
     * @see #removeWizardListener
     */
    public void exit(int code, String msg)
    {
        // The code is translated while the services are still up, because translation goes through
        // the exit code service. Once shut down, getExitCode returns this field.
        exitCode = translateExitCode(code);

        // Listeners are notified before the services are shut down, so they can still use them.
        for (int i = 0; i < listeners.size(); i++)
            ((WizardListener)listeners.elementAt(i)).wizardFinished(new WizardEvent(this));

        shutdownServices();

        // The raw code, not the translated one, picks the stream. Code 0 is printed to stdout with
        // a newline; any other code goes to stderr without one.
        if (msg != null && msg.trim().length() > 0)
            if (code == 0)
                System.out.println(msg);
            else
                System.err.print(msg);
            
        // finished must be set before notifyAll so that main's wait loop sees it when it wakes.
        finished = true;
        
        synchronized(this) {
            notifyAll();
        }
        
        // Resources are released last, after waiters are woken. Code still running on another
        // thread then finds a null tree, iterator and services.
        unloadWizardResources();
    }

    /**
     * The home is the first class path entry, an archive or a directory, holding both the Wizard
     * class and a wizard.inf at its root. Unreadable archives are skipped, and null is returned
     * when no entry matches.
     */
    private static String findWizardHome()
    {
        String path = null;

        StringTokenizer classPath = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);

        while ( path == null && classPath.hasMoreTokens() ) {
            File dir = new File(classPath.nextToken());

            // the dir is really a file
            if (dir.isFile())
            {
                try {
                    ZipFile zip = new ZipFile(dir);

                    ZipEntry e = zip.getEntry("com/installshield/wizard/Wizard.class");
                    if (e != null)
                    {
                        e = zip.getEntry("wizard.inf");
                        if (e != null)
                            path = dir.getAbsolutePath();
                    }

                    zip.close();
                }
                catch (IOException ioe) {
                }
            }
            else if (dir.isDirectory()) {
                File f = new File(dir, ClassUtils.getClassFileName(Wizard.class));
                if (f.isFile()) {
                    File inf = new File(dir, "wizard.inf");
                    if (inf.isFile())
                        path = dir.getAbsolutePath();
                }
            }
        }

        return path;
    }
    
    /**
     * Gets a URL for a resource from the wizard's resource area.
     *
     * @param resName The name of the resource the URL is for.
     *
     * @return A valid URL, or <code>null</code>
     *
     * @see #getServicesDefinition
     */
    public URL getApplicationResource(String resName) throws IOException
    {
        return getServices().getApplicationResource(resName);
    }

    /**
     * Retrieves an ArchiveIndexAccessor through which resources 
     * can be accessed from the Archive Index.
     *
     * @return a valid ArchiveIndexAccessor, or <code>null</code>
     *
     * @throws IOException  if an exception occurs attempting to
     *         retrieve the ArchiveIndexAccessor because the
     *         Archive Index could not be located.
     *
     * @throws ServiceException if the required service was not
     *         available in the Wizard's WizardServices object.
     */
    public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, IOException {
        return getServices().getArchiveIndexAccessor();
    }
    
    /**
     * Returns a comma delimited list of the locales available in the wizard.
     *
     * @return A comma delimited list of Locales.
     */
    public String getAvailableLocales() {
        return availableLocales;
    }

    /**
     * Returns the command line arguments that were passed to the wizard
     * when it was started.
     *
     * @return A String array of the passed command line arguments. If no command 
     * line arguments are passed to the wizard, the method returns an 
     * empty String array.
     *
     * @see #setCommandLineArgs
     */
    public String[] getCommandLineArgs() {
        return commandLineArgs;
    }

    /**
     * Gets the wizard's current bean.
     *
     * @return The current wizard bean.
     */
    public WizardBean getCurrentBean() {
        return currentBean;
    }

    /**
     * Returns the locale the wizard uses for the default locale.
     *
     * @return The default locale.
     */
    public String getDefaultLocale() {
        return defaultLocale;
    }

    /**
     * An unknown select option falls back to the JVM default locale, as DO_NOTHING does.
     */
    private static Locale getDefaultLocale(Wizard wizard) {
        Locale defaultLocale = createLocale(wizard.getDefaultLocale());
        Locale availableLocales[] = createLocales(wizard.getAvailableLocales());

        switch (wizard.getLocaleSelectOption())
        {
            case DO_NOTHING:
                return Locale.getDefault();

            case SYSTEM_LOCALE_THEN_PROMPT:
                if (inList(Locale.getDefault(), availableLocales))
                    return Locale.getDefault();
                else
                    return promptForLocale(wizard, availableLocales, defaultLocale);

            case SYSTEM_LOCALE_THEN_DEFAULT:
                if (inList(Locale.getDefault(), availableLocales))
                    return Locale.getDefault();
                else
                    return defaultLocale;

            case PROMPT_FOR_LOCALE:
                return promptForLocale(wizard, availableLocales, defaultLocale);

            case DEFAULT_LOCALE:
                return defaultLocale;
        }

        return Locale.getDefault();            
    }

    /**
     * Gets the exit code.
     *
     * @return The current wizard exit code.
     */
    public int getExitCode() 
    {
        // After shutdown the field holds the code. Before that, the exit code service reached by
        // reflection holds it, and the field is only a fallback.
        if (isServicesShutdown()) {
            if (System.getProperty("is.debug") != null) {
                System.out.println("Wizard.getExitCode(): called after WizardServices is shutdown.");
            }
            return exitCode;
        }

        try 
        {
            Service s = getServices().getService("exitCodeService");
            Method m = s.getClass().getMethod("getExitCode");
            return ((Integer)m.invoke(s)).intValue();
        }
        catch (Exception e) {
            // if can't get successful response from service, the service isn't
            // available.
            return exitCode;
        }
    }
    
    /**
     * Gets the extended properties (interfaces) supported by the wizard.
     *
     * @return Extended properties of this wizard instance.
     */
    public java.util.Dictionary getExtendedProperties() {
        return interfaces;
    }

    /**
     * Gets a URL for a resource from external resource area.
     *
     * @param diskId The id of the disk that the external file was stored on.
     *
     * @return A valid URL, or <code>null</code>
     *
     * @see #getServicesDefinition
     */
    public URL getExternalResource(int diskId) throws ServiceException, IOException
    {
        return getServices().getExternalResource(diskId);
    }

    /**
     * Returns an external wizard that is accessible from this wizard. If the
     * external wizard has already been loaded, a reference to that wizard is
     * returned.
     *
     * @param wizardName The name of the wizard to be loaded, which is the
     * same as the name of its zip file.
     *
     * @throws WizardException if the wizard cannot be loaded or is invalid
     */
    public Wizard getExternalWizard(String wizardName) throws WizardException {
        // Loaded wizards are cached by name, and only after a successful load.
        Wizard wiz = (Wizard)wizards.get(wizardName);
        if (wiz == null) {
            // get the path to external wizard
            String wizardPath = FileUtils.createFileName(FileUtils.getParent(getHome()), wizardName);

            // The external wizard's zip is looked up in the parent directory of this wizard's
            // home, and the external wizard shares this wizard's UI.
            try {
                wiz = loadWizard(wizardPath, new String[0]);
                wiz.setUI(getUI());

                // set up external wizard services
                WizardServices wsv = getServices().getWizardServices(wizardName);
                // If this wizard's services already hold services under that name, they are handed
                // to the external wizard. Otherwise the external wizard's own services are
                // registered here under that name, creating them on first access.
                if (wsv instanceof WizardServicesImpl)
                {
                    // add wizard beans methods to this wizard
                    wsv.addStringResolverMethod(new WizardBeansPropertiesMethod(wiz));
                    wiz.setServices((WizardServicesImpl)wsv);
                }
                else                
                    ((WizardServicesImpl)getServices()).setWizardServices(wizardName, wiz.getServices());

                wizards.put(wizardName, wiz);
        
            } catch (Throwable t) {
                Throwable tFinal = t;
                
                // Reflection wraps the real failure, so it is unwrapped for the message.
                if (tFinal instanceof InvocationTargetException) {
                    tFinal = ((InvocationTargetException)tFinal).getTargetException();
                }
                
                if ( System.getProperty("is.debug") != null ) {
                    tFinal.printStackTrace();
                }
                
                throw new WizardException(404, tFinal.getMessage());
            }
        }

        return wiz;
    }

    /**
     * Returns the path to the wizard's home.
     */
    public String getHome() {
        return home;
    }

    /**
     * Gets the id that uniquely identifies <i>this</i> wizard.
     *
     * @return The wizard id.
     *
     * @see #setId
     */
    public String getId() {
        return id;
    }

    /**
     * Gets an indexed resource.
     *
     * @param index The index of the resource in the archive.
     *
     * @return A valid URL, or <code>null</code>
     *
     * @see com.installshield.wizard.service.ServicesDefinition
     */
    public URL getIndexedResource(int index) throws ServiceException, IOException {
        return getServices().getIndexedResource(index);
    }

    /**
     * Gets the name of the interface (i.e. look and feel) that the wizard
     * is to use.
     *
     * @return The interface name.
     *
     * @see #getInterfaces
     * @see #setInterfaces
     * @see #setInterfaceName
     */
    public String getInterfaceName() {
        return interfaceName;
    }

    /** 
     * Gets an array of each interface (i.e. look and feel) available in the wizard.
     * Wizard interfaces are not used unless there are multiple user
     * interfaces and you want the capability to switch between them.
     *
     * @return Array of interfaces.
     *
     * @see #setInterfaces
     */
    public WizardUI[] getInterfaces() {
        return(WizardUI[])interfaces.getObjects();
    }

    public synchronized WizardTreeIterator getIterator() {
        return iterator;
    }

    /**
     * Gets the wizard listener class name for this wizard.
     *
     * @return The wizard listener class name.
     *
     * @see #setListenerClassName
     */
    public String getListenerClassName() {
        return listenerClassName;
    }

    /**
     * Gets the current locale selection option for this wizard.
     *
     * @return The selection option.
     *
     */
    public int getLocaleSelectOption() {
        return localeSelectOption;
    }

    /**
     * Gets the name of the wizard.
     *
     * @return The wizard's name.
     *
     * @see #setName
     */
    public String getName() {
        return name;
    }

    /**
     * Gets a normal resource.
     *
     * @param resId The id of the resource in the archive.
     *
     * @return A valid URL, or <code>null</code>
     *
     * @see com.installshield.wizard.service.ServicesDefinition
     */
    public URL getNormalResource(int resId) throws ServiceException, IOException {
        return getServices().getNormalResource(resId);
    }

    /**
     * Gets the purpose of the wizard.
     *
     * @return The purpose of the wizard.
     *
     * @see #setPurpose
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * Gets a URL for a resource.
     *
     * @param resName The name of the resource the URL is for.
     *
     * @return A valid URL, or <code>null</code>
     *
     * @see #getServicesDefinition
     */
    public URL getResource(String resName) throws IOException {
        return getServices().getResource(resName);
    }

    /**
     * Gets the wizard's services.
     *
     * @return The wizard's services.
     *
     * @see #setServicesDefinition
     */
    public WizardServices getServices() {
        // Services are never recreated after shutdown. Callers that may run late (getExitCode,
        // setExitCode, translateExitCode) check isServicesShutdown first.
        if (isServicesShutdown()) {
            throw new IllegalStateException("WizardService have already been shutdown and cannot be utilized.");
        }

        // Services are created lazily on first use and then reused. A missing services definition
        // is replaced by an empty one.
        if (services == null)
        {
            if (servicesDef == null) {
                servicesDef = new ServicesDefinition();
            }            

            // See if a remote host and port are specified
            String remoteHost = System.getProperty(REMOTE_HOST_VALUE);
            
            // Any remote host other than "localhost" requires remote.port to hold an integer, or
            // Integer.parseInt throws NumberFormatException. If remote creation fails with
            // ServiceException, local services are used instead.
            if (remoteHost != null && !remoteHost.equals("localhost"))
            {
                int remotePort = Integer.parseInt(System.getProperty(REMOTE_PORT_VALUE));
                
                try {
                    services = WizardServicesFactory.createRemoteWizardServices(wizardInf.getResId(), getHome(), servicesDef, this, log, remoteHost, remotePort);
                } 
                catch (ServiceException se) {
                    System.out.println("Could not create RemoteWizardServices for \"" + remoteHost + ":" + remotePort + "\": " + " Defaulting to LocalWizardServices..." );
                    
                    services = WizardServicesFactory.createLocalWizardServices(wizardInf.getResId(),
                                                            getHome(),
                                                            servicesDef,
                                                            this,
                                                            log);
                }
            }
            else {
                String mHome = System.getProperty(MEDIA_ARCHIVE_HOME);
                String extHome = System.getProperty(EXTERNAL_RES_HOME);

                // Both media home and external home must be set for this variant; either one alone
                // is ignored.
                if (mHome != null && extHome != null) {
                    // create LocalWizardServices with specified media home and external home
                    services = WizardServicesFactory.createLocalWizardServices(wizardInf.getResId(),
                                                        getHome(),
                                                        FileUtils.canonizePath(mHome),
                                                        FileUtils.canonizePath(extHome),
                                                        wizardInf.getExternalResourceLocation(),
                                                        servicesDef,
                                                        this,
                                                        log);
                } else {
                    // create LocalWizardServices
                    services = WizardServicesFactory.createLocalWizardServices(wizardInf.getResId(),
                                                        getHome(),
                                                        wizardInf.getExternalResourceLocation(),
                                                        servicesDef,
                                                        this,
                                                        log);
                }
            }
            
            // add media locations as disk.root media locations
            Enumeration locations = mediaLocations.keys();
            
            // Media locations are applied only here, when the services are first created, so
            // locations added afterwards have no effect. A failing entry is skipped and traced
            // only when is.debug is set.
            while (locations.hasMoreElements()) {
                try {
                    Integer id = (Integer)locations.nextElement();
                    String location = (String)mediaLocations.get(id);
                    services.setMediaLocation("disk.root", id, location);
                }
                catch (Exception e) {
                    if (System.getProperty("is.debug") != null) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return services;
    }

    /**
     * Returns the services definition the wizard is to use.
     *
     * @return The services definition.
     *
     * @see #setServicesDefinition
     */
    public ServicesDefinition getServicesDefinition() {
        return servicesDef;
    }

    /**
     * Gets  array of startup beans the wizard is to use.
     *
     * @return The array of startup beans.
     *
     * @see #setStartupBeans
     */
    public StartupBean[] getStartupBeans() {
        return startupBeans;
    }

    /**
     * Gets the title of the wizard.
     *
     * @return The wizard's title.
     *
     * @see #setTitle
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * Gets the user interface for this wizard.  Each wizard uses
     * one user interface.
     *
     * @return The user interface for this wizard.
     *
     * @see #setUI
     */
    public WizardUI getUI() {
        return ui;
    }

    /**
     * Gets the wizard's build-time dependencies.  These resources
     * are specific to the wizard being built.
     *
     * @return The wizard's build-time dependencies.
     *
     * @see #setWizardInf
     */
    public WizardInf getWizardInf() {
        return wizardInf;
    }

    /**
     * Gets the wizard's wizard log.
     *
     * @return The wizard's wizard log.
     */
    public WizardLog getWizardLog() {
        if (log == null)
            setWizardLog(new WizardLog());
        
        return log;
    }

    /**
     * Returns the tree of wizard beans
     *
     * @return The wizard tree.
     *
     * @see #setWizardTree
     */
    public WizardTree getWizardTree() {
        return wizardTree;
    }

    /**
     * Languages must match. Countries are compared only when both sides have one, and variants are
     * ignored. For example, system en_US matches an entry "en", but fr_CA does not match fr_FR.
     */
    private static boolean inList(Locale item, Locale[] list) {
        boolean inList = false;

        for (int i = 0; !inList && i < list.length; i++) {
            if (list[i].getLanguage().equals(item.getLanguage())) {
                if (list[i].getCountry().length() > 0 && item.getCountry().length() > 0) {
                    if (list[i].getCountry().equals(item.getCountry()))
                        inList = true;
                }
                else
                    inList = true;
            }
        }

        return inList;
    }

    /**
     * Sets the wizard.id, wizard.name, wizard.title, wizard.purpose and
     * wizard.commandline values in the wizard's services.
     */
    public static void initializeWizardPropertyValues(Wizard wizard) {
        // set up values
        wizard.setWizardValue("wizard.id", wizard.getId());
        wizard.setWizardValue("wizard.name", wizard.getName());
        wizard.setWizardValue("wizard.title", wizard.getTitle());
        wizard.setWizardValue("wizard.purpose", wizard.getPurpose());
        wizard.setWizardValue("wizard.commandline", wizard.getCommandLineArgs());
    }

    /**
     * Returns true if the wizard is finished.
     */
    public boolean isFinished() {
        return finished;
    }

    private boolean isNonJavaClass(Class klass) {
        String className = klass.getName();
        return !(className.startsWith("java.") || className.startsWith("javax."));
    }
    
    /**
     * Returns true if the wizard services have been shutdown.
     */
    public boolean isServicesShutdown() {
        return servicesShutdown;
    }

    /**
     * Loads the wizard from the specified wizard home.  The command line
     * arguments included here are used by the startup beans during
     * execution.
     *
     * @param path Absolute path of wizard's zip file.
     * @param commandLineArgs The command line arguments passed to the wizard
     * @throws WizardException if the wizard cannot be loaded
     */
    public static Wizard loadWizard(String path, String commandLineArgs[]) throws WizardException
    {
        return new WizardLoader().load(path, commandLineArgs);
    }

    /**
     * Main method for the wizard.
     */
    public static void main(String args[]) 
    {
        int ret = -1;
        String home = null;
        String[] commandLineArgs = args;

        // -home is recognized only as the first argument. It is removed together with its value
        // before the remaining arguments are passed on.
        if (args.length >= 2 && args[0].equals("-home")) {
            home = args[1];
            commandLineArgs = stripHome(args);
        }

        try {
            if (home == null)
                home = findWizardHome();
                
            // Without -home the class path is searched; if nothing is found the wizard stops with
            // error 101.
            if (home == null)
                throw new WizardException(101);

            wizard = Wizard.loadWizard(home, commandLineArgs);

            // set URL stream handler factory to wizard to dynamically create
            // stream handlers at runtime
            URL.setURLStreamHandlerFactory(wizard);

            // execute early startup beans first
            wizard.executeStartupBeans(EARLY_EXECUTION);
            
            // set wizard property values in wizard, if we have to
            initializeWizardPropertyValues(wizard);

            // The wizard runs on its own thread while this thread waits on the wizard's monitor
            // until exit sets finished.
            new Thread(wizard, "wizard.main").start();
            
            synchronized (wizard) {
                try {
                    while (!wizard.isFinished()) {
                        wizard.wait();
                    }
                }
                catch (InterruptedException ie) {
                    throw new Error();
                }
            }
            
            ret = wizard.getExitCode();
        }
        catch (WizardException e) {
            System.err.println("The wizard cannot continue because of the following error: " 
                               + e.getMessage() + (e.getData() != null ? " (" + e.getData() + ")": "") + " (" + e.getErrorCode() + ")");
            // The exception's code (403 for option errors) goes through translateExitCode, which
            // does not overwrite a code already stored in the exit code service.
            ret = e.getErrorCode();
            if (wizard!= null ) {
                ret = wizard.translateExitCode(ret);
            }
        }
        finally {
            // clean up any temporary files that were created 
            String[] tempFiles = FileUtils.deleteTempFiles();            
            // Temporary files are deleted on every path, including errors, before the process
            // exits.
            for (int i = 0; i < tempFiles.length; i++) {
                System.err.println( "WARNING: could not delete temporary file " + tempFiles[i]);
            }
        }
        
        System.exit(ret);
    }

    private void notifyPropertyChangeListeners(String propertyName, Object oldValue, Object newValue) {
        if (propertyChangeListeners.size() > 0) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);

            for (int i = 0; i < propertyChangeListeners.size(); i++)
                ((PropertyChangeListener)propertyChangeListeners.elementAt(i)).propertyChange(event);
        }
    }

    /**
     * Tries the configured interface, then each next UI it names, until one returns without
     * throwing; the locale it returns may be null. Without a matching interface the JVM default is
     * used.
     */
    private static Locale promptForLocale(Wizard wizard, Locale[] availableLocales, Locale defaultLocale)
    {
        if (wizard.getInterfaceName() != null && wizard.getInterfaces() != null)
        {
            WizardUI interfaces[] = wizard.getInterfaces();
        
            for (int i = 0; i < interfaces.length; i++)
            {
                if (wizard.getInterfaceName().equals(interfaces[i].getName()))
                {
                    WizardUI currentUI = interfaces[i];
                    
                    // fall back to the next UI until one can prompt
                    while (currentUI != null)
                    {
                        try
                        {
                            return currentUI.getDefaultLocale(availableLocales, defaultLocale, wizard);
                        }
                        catch (Throwable t)
                        {
                            currentUI = currentUI.getNextUI(wizard);
                        }
                    }
                }
            }
        }

        return Locale.getDefault();
    }

    private void putWizardBeanClasses(WizardBean bean, WizardBuilderSupport wba) throws IOException {
        Class classToPut = bean.getClass();
        
        // Puts the bean's own class, then each superclass while it is still a WizardBean, most
        // specific first.
        while( WizardBean.class.isAssignableFrom(classToPut) ) {
            wba.putClass(classToPut.getName());
            classToPut = classToPut.getSuperclass();
        }
    }
    
    /**
     * Removes the specified property change listener from this wizard.
     *
     * @param listener The property change listener being removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.removeElement(listener);
    }

    /**
     * Removes the specified wizard listener from the array of wizard
     * listeners.
     *
     * @param listener the wizard listener to be removed
     */
    public void removeWizardListener(WizardListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Runs the wizard.
     */
    public void run() {
        // The bean sequence runs on a separate thread. This thread waits until the exit code
        // becomes non-negative and is woken by the notifyAll in exit.
        RunThread runThread = new RunThread(this);
        runThread.start();

        // see if we've exited yet
        while (getExitCode() < 0) {
            synchronized (this) {
                try {
                    wait();
                }
                catch (InterruptedException ie) {
                    throw new Error();
                }
            }
        }
    }

    /**
     * Runs the wizard flow in order: listener creation, locale selection, normal startup beans,
     * then the bean sequence. Every path ends in exit.
     */
    private static class RunThread extends Thread {
        private final Wizard owner;

        RunThread( Wizard owner ) {
            this.owner = owner;
        }

        public void run() {
            int code = 0;
            String msg = null;

            try {
                // A listener class that cannot be instantiated fails with WizardException. A null
                // class name yields null, which addWizardListener ignores.
                owner.addWizardListener(owner.createWizardListener());

                // Without a wizard tree the run ends with error 402.
                if (owner.wizardTree == null) {
                    throw new WizardException(402);
                }

                owner.getServices().addStringResolverMethod(new WizardBeansPropertiesMethod(owner));

                // A null locale can come from a UI prompt or from a locale string with no tokens.
                // It ends the wizard with code -1 before any normal startup bean runs.
                Locale defaultLocale = getDefaultLocale(owner);

                if (defaultLocale == null) {
                    owner.exit(-1);
                }
                else {
                    // The default locale is set before the normal startup beans, so they and
                    // everything after them see the selected locale.
                    Locale.setDefault(defaultLocale);

                    // execute the remaining non-command line startup beans
                    if (owner.executeStartupBeans(NORMAL_EXECUTION)) {
                        
                        // Each listener's initialization runs on its own thread and is never
                        // joined. It may still be running while the iterator is created and
                        // wizardStarted is delivered.
                        for (int i = 0; i < owner.listeners.size(); i++) {
                            WizardListener wl = (WizardListener)owner.listeners.elementAt(i);
                            WizardListenerInitializer wli = owner.new WizardListenerInitializer(wl, owner);
                            Thread t = new Thread(wli, "wizard.initialize");
                            t.start();
                        }

                        owner.iterator = owner.createIterator();

                        for (int i = 0; i < owner.listeners.size(); i++)
                            ((WizardListener)owner.listeners.elementAt(i)).wizardStarted(new WizardEvent(owner));

                        // A listener or startup bean may already have set an exit code. In that
                        // case the bean sequence is skipped and the wizard exits with that code.
                        if (owner.getExitCode() < 0) {
                            owner.executeWizardInitializeService();
                            
                            // A bean set through setCurrentBean before this point becomes the
                            // starting bean. Otherwise the sequence starts at the first bean after
                            // begin.
                            if (owner.currentBean == null) {
                                owner.currentBean = owner.iterator.getNext(owner.iterator.begin());
                            }
                            
                            // The iterator is rechecked on every pass because exit, possibly
                            // running on another thread, clears it. Listeners may also move
                            // currentBean, and the loop continues from wherever it points.
                            while (owner.iterator != null && owner.currentBean != owner.iterator.end()) {
                                for (int i = 0; i < owner.listeners.size(); i++) {
                                    try {
                                        ((WizardListener)owner.listeners.elementAt(i)).currentBeanChanged(new WizardEvent(owner));
                                    }
                                    catch (Throwable t) {
                                        System.err.println("An error occurred during wizard bean change notification:");
                                        t.printStackTrace();
                                    }
                                }
                                
                                if (owner.iterator != null) {
                                    owner.currentBean = owner.iterator.getNext(owner.currentBean);
                                }
                            }
                            
                            owner.currentBean = null;
                        }
                    }
                }
            }
            catch (WizardException e) {
                // For 403 the exit code travels in the exception data as an Integer (1001, 1002 or
                // 1004 in this class). Other WizardExceptions use their error code directly.
                if (e.getErrorCode() == 403) {
                    code = ((Integer)e.getData()).intValue();
                    msg = e.getMessage();
                }
                else {
                    code = e.getErrorCode();
                    msg = e.getMessage();
                }
            }
            catch (Throwable t) {
                if (System.getProperty("is.debug") != null) {
                    t.printStackTrace();
                }

                // Any other failure exits with code 1005.
                code = 1005;
                msg = t.getMessage();
            }
            finally {
                // exit runs on every path, so listeners always hear that the wizard finished and
                // threads waiting on the wizard are released.
                owner.exit(code, msg);

                synchronized (this) {
                    try {
                        // Nothing here notifies this thread, so it stays parked after exit until
                        // the process ends.
                        wait();
                    }
                    catch (InterruptedException ire) {
                    }
                }
            }
        }
    }

    /**
     * Sets the available wizard locales for this wizard.
     * 
     * @param availableLocales A comma delimited list of Locales of the form LANGUAGE
     *                   or LANG_REGION_VARIANT.
     */
    public void setAvailableLocales(String availableLocales) {
        this.availableLocales = availableLocales;
    }

    /**
     * Sets the buildtime services for this wizard.  This should never be called
     * at runtime, or any time other than when the project is initialized before
     * a build.
     *
     * @param wbs The buildtime services
     *
     */
    public void setBuildtimeServices(WizardServicesImpl wbs) {
        // Uses the same field as setServices, so getServices returns this object instead of
        // creating its own.
        this.services = wbs;
    }

    /**
     * Sets the command line arguments that were passed to the wizard
     * when it was started.
     *
     * @param commandLineArgs An array of the passed command line arguments.
     * @see #getCommandLineArgs
     */
    public void setCommandLineArgs(String[] commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }

    /**
     * Sets the wizard's current bean.
     *
     * @param bean The current wizard bean.
     */
    public void setCurrentBean(WizardBean bean) {
        currentBean = bean;
    }

    /**
     * Sets the wizard's default locale.
     *
     * @param defaultLocale The default locale.
     */
    public void setDefaultLocale(String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    /**
     * Sets the exit code for this wizard.
     *
     * @param code The exit code value.
     */
    public void setExitCode(int code)
    {
        if (isServicesShutdown()) {
            if (System.getProperty("is.debug") != null) {
                System.out.println("Wizard.setExitCode(): called after WizardServices is shutdown.");
            }
            exitCode = code;
        }

        // Without a reachable exit code service, the code is kept in the field so getExitCode can
        // still return it.
        try 
        {
            Service s = getServices().getService("exitCodeService");
            Method m = s.getClass().getMethod("setExitCode", new Class[] {int.class});
            m.invoke(s, new Object[] {new Integer(code)});
        }
        catch (Exception e) {
            // if can't get successful response from service, the service isn't
            // available.
            exitCode = code;
        }
    }

    /**
     * Sets the path to the wizard's home.
     */
    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Sets the id that uniquely identifies <i>this</i> wizard.  The id must
     * not be <code>null</code>.
     *
     * @param id The wizard id.
     * @exception java.lang.IllegalArgumentException Thrown if the id
     * is <code>null</code>.
     *
     * @see #getId
     */
    public void setId(String id) {
        if (id == null)
            throw new IllegalArgumentException("id cannot be null");
        this.id = id;
    }

    /**
     * Set the name of the interface (i.e. look and feel) that the wizard
     * is to use.
     *
     * @param interfaceName The interface name.
     *
     * @see #getInterfaces
     * @see #setInterfaces
     * @see #getInterfaceName
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * Sets an array of each interface (i.e. look and feel) supported by the wizard.
     * Wizard interfaces are not used unless there are multiple user
     * interfaces and you want the capability to switch between them.
     *
     * @param interfaces Array of interfaces.
     *
     * @see #getInterfaces
     */
    public void setInterfaces(WizardUI[] interfaces) {
        this.interfaces.setObjects(interfaces);
    }

    public synchronized void setIterator(WizardTreeIterator iterator) {
        this.iterator = iterator;
    }

    /**
     * Sets the wizard listener class name for this wizard.
     *
     * @param listenerClassName The wizard listener class name.
     *
     * @see #getListenerClassName
     */
    public void setListenerClassName(String listenerClassName) {
        this.listenerClassName = listenerClassName;
    }

    /**
     * Sets the locale select option for this wizard.
     *
     * @param option The selection option.
     *
     */
    public void setLocaleSelectOption(int option) {
        this.localeSelectOption = option;
    }

    /**
     * Sets the name of the wizard.  The name is not
     * allowed to be <code>null</code>.
     *
     * @param name The wizard's name.
     * @exception java.lang.IllegalArgumentException Thrown if the value
     * is <code>null</code>.
     *
     * @see #getName
     */
    public void setName(String name) {
        if (name == null)
            throw new IllegalArgumentException("name cannot be null");
        
        this.name = name;
    }

    /**
     * Sets the purpose of the wizard.
     *
     * @param purpose The purpose of the wizard.
     *
     * @see #getPurpose
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Sets the services for this wizard.
     *
     * @param wbs The services
     *
     */
    public void setServices(WizardServicesImpl wbs) {
        this.services = wbs;
    }

    /**
     * Sets the services the wizard is to use.
     *
     * @param def The services definition.
     *
     * @see #getServicesDefinition
     */
    public void setServicesDefinition(ServicesDefinition def) {
        this.servicesDef = def;
    }

    /**
     * Sets the array of startup beans in the wizard.  A startup bean
     * is a bean that is executed once when the wizard first starts.
     *
     * @param beans The array of startup beans
     *
     * @see #getStartupBeans
     */
    public void setStartupBeans(StartupBean[] beans) {
        startupBeans = beans;
    }

    /**
     * Sets the title of the wizard.  The title is not
     * allowed to be <code>null</code>.
     *
     * @param title The wizard's title.
     * @exception java.lang.IllegalArgumentException Thrown if the title
     * is <code>null</code>.
     *
     * @see #getTitle
     */
    public void setTitle(String title) {
        if (title == null)
            throw new IllegalArgumentException("title cannot be null");

        String oldValue = this.title;
        this.title = title;
        // Listeners are told on every call, even when the title is unchanged. Only the title fires
        // property change events.
        notifyPropertyChangeListeners("title", oldValue, title);
    }

    /**
     * Sets the user interface for this wizard.  Each wizard uses
     * at least one user interface.
     *
     * @param ui The user interface for this wizard.
     *
     * @see #getUI
     */
    public void setUI(WizardUI ui) {
        this.ui = ui;
    }

    /**
     * Sets a value that is available from the wizard services in the current instance
     * of the wizard.
     *
     * @param name The name of the value to set.
     * @param value The value to set.
     * @see com.installshield.wizard.service.WizardServices#getValue
     */
    public void setValue(String name, Object value) {
        getServices().setValue(name, value);
    }

    /**
     * Sets the wizard's build-time dependencies.  These resources
     * are specific to the wizard being built.
     *
     * @param wizardInf The wizard's build-time dependencies.
     *
     * @see #getWizardInf
     */
    public void setWizardInf(WizardInf wizardInf) {
        this.wizardInf = wizardInf;
    }

    /**
     * Sets the wizard's log.
     *
     * @param log Where wizard information should be logged.
     */
    public void setWizardLog(WizardLog log) {
        // The log must not be null. An empty logging context takes the wizard name, so set the
        // name before the log.
        this.log = log;
        
        String loggingContext = this.log.getLoggingContext();
        
        if (loggingContext == null || loggingContext.length() == 0) {
            this.log.setLoggingContext(getName());
        } 
    }

    /**
     * Sets the collection of wizard beans in the form of a wizard tree object.
     *
     * @param wizardTree The wizard tree.
     *
     * @see #getWizardTree
     */
    public void setWizardTree(WizardTree wizardTree) {
        // Only beans strictly between begin and end get the back reference; the markers themselves
        // are not visited.
        this.wizardTree = wizardTree;

        if (this.wizardTree != null) {
            WizardTreeIterator iterator = WizardTreeIteratorFactory.createStandardIterator(wizardTree);
            WizardBean current = iterator.getNext(iterator.begin());
            
            while (current != iterator.end()) {
                current.setWizard(this);
                current = iterator.getNext(current);
            }
        }
    }

    private void setWizardValue(String name, Object value) {
        getServices().setValue(name, value);
    }

    /**
     * Can be called more than once. It marks shutdown even when no services were ever created,
     * after which getServices throws.
     */
    private void shutdownServices() {
        if (services != null && !isServicesShutdown()) {
            services.shutdown();
        }
        servicesShutdown = true;
    }

    private static String[] stripHome(String[] oldArgs) {
        String[] newArgs = new String[oldArgs.length - 2];
        System.arraycopy(oldArgs, 2, newArgs, 0, newArgs.length);
        return newArgs;
    }

    private int translateExitCode(int code) {
        // After shutdown no translation is possible, so the code is returned unchanged.
        if (isServicesShutdown()) {
            if (System.getProperty("is.debug") != null) {
                System.out.println("Wizard.translateExitCode(): called after WizardServices is shutdown.");
            }
            return code;
        }

        try 
        {
            Service s = getServices().getService("exitCodeService");
            Method m = s.getClass().getMethod("getTranslatedExitCode");

            // The code is stored only if none is set yet. A code already stored, such as 1001
            // before a 403 exception, takes precedence over the one passed here.
            if (getExitCode() < 0)
                setExitCode(code);
                
            return ((Integer)(m.invoke(s))).intValue();
        }
        catch (Exception e) {
            // if can't get successful response from service, the service isn't
            // available
            return code;
        }
    }

    /**
     * Detaches the bean tree and drops references so they can be collected; System.gc is only a
     * request.
     */
    private void unloadWizardResources()
    {
        if (wizardTree != null)
             wizardTree.setRoot(null);

        wizardTree = null;
        iterator = null;
        listeners.removeAllElements();
        currentBean = null;
        libraryLoader = null;
        servicesDef = null;
        services = null;
        System.gc();
    }
    
    /**
     * Runs one listener's wizardInitializing on its own thread, started from RunThread.
     */
    private class WizardListenerInitializer implements Runnable
    {
        private WizardListener	listener;
        private Wizard		wizard;

        WizardListenerInitializer(WizardListener listener, Wizard wizard) {
            this.listener = listener;
            this.wizard = wizard;
        }

        public void run() {
            listener.wizardInitializing(new WizardEvent(wizard));
        }
    }

    /**
     * Passes a user input request on to the wizard's user interface.
     *
     * @param uireq  the request describing the user input that is required.
     *
     * @return the response of the user interface
     *
     * @throws ServiceException if the wizard has no user interface
     */
    public UserInputResponse userInputRequested(UserInputRequest uireq) throws ServiceException {
        if (ui == null) {
            throw new ServiceException(317);
        }
        
        return ui.userInputRequested(uireq);
    }
}
