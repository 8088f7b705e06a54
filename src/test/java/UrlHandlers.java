import com.installshield.wizard.Wizard;

import java.net.URL;

/**
 * Installs the wizard's URL handlers (archive:, compressed:, ismpfile:) once per
 * test JVM: URL.setURLStreamHandlerFactory throws when called a second time.
 */
public class UrlHandlers {
    private static boolean installed = false;

    public static synchronized void install() {
        if (!installed) {
            URL.setURLStreamHandlerFactory(new Wizard());
            installed = true;
        }
    }
}
