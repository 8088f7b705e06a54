// Stand-in for ISMP's LocalizedStringResolver: messages from resource bundles, and the $L(bundle,key,args...) token.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class LocalizedStringResolver implements StringResolverMethod {

    public String getName() {
        return "L";
    }

    public String evaluate(String argument) throws StringResolverException {
        StringTokenizer tokens = new StringTokenizer(argument, ",");
        if (tokens.countTokens() < 2)
            throw new StringResolverException("$L needs a bundle and a key: " + argument);

        String bundle = tokens.nextToken().trim();
        String key = tokens.nextToken().trim();
        String args[] = new String[tokens.countTokens()];
        for (int i = 0; i < args.length; i++)
            args[i] = tokens.nextToken().trim();

        try {
            return format(bundle, key, args);
        }
        catch (MissingResourceException e) {
            throw new StringResolverException("no message " + key + " in " + bundle);
        }
    }

    /**
     * Returns the message of the key in the bundle, or the key if there is none.
     */
    public static String resolve(String bundle, String key) {
        return resolve(bundle, key, new String[0]);
    }

    /**
     * Returns the message of the key in the bundle with its {0}-style arguments
     * filled in, or the key if there is none.
     */
    public static String resolve(String bundle, String key, String[] args) {
        try {
            return format(bundle, key, args);
        }
        catch (MissingResourceException e) {
            return key;
        }
    }

    private static String format(String bundle, String key, String[] args) {
        String message = ResourceBundle.getBundle(bundle).getString(key);
        return MessageFormat.format(message, (Object[])args);
    }
}
