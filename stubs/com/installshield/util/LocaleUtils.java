// Stand-in for ISMP's LocaleUtils: locale helpers.
package com.installshield.util;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Returns the locale's name in its own language, as a language list shows it.
     */
    public static String getLocaleDisplayName(Locale locale) {
        return locale.getDisplayName(locale);
    }
}
