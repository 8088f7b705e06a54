import com.installshield.wizard.Wizard;

import java.net.URL;

/**
 * Installs the wizard's archive:, compressed: and ismpfile: handlers once
 * per JVM, as Wizard.main does.
 */
public class UrlHandlers {
    private static boolean installed = false;

    public static synchronized void install() {
        if (!installed) {
            // A second setURLStreamHandlerFactory call in the same JVM throws an Error. The flag
            // keeps the call to once.
            URL.setURLStreamHandlerFactory(new Wizard());
            installed = true;
        }
    }
}
