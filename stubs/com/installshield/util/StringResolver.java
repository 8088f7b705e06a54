// Stand-in for ISMP's StringResolver: replaces the $<name>(argument) tokens of a string, innermost first.
package com.installshield.util;

import java.util.Vector;

public class StringResolver {
    private Vector methods = new Vector();

    public void addMethod(StringResolverMethod method) {
        methods.addElement(method);
    }

    public void removeMethod(StringResolverMethod method) {
        methods.removeElement(method);
    }

    /**
     * Resolves every token it can; a token that can't be resolved stays as written.
     */
    public String resolve(String value) {
        try {
            return resolve(value, false);
        }
        catch (StringResolverException e) {
            throw new Error();
        }
    }

    /**
     * Resolves every token, failing on an unclosed or unknown token.
     */
    public String resolveWithValidation(String value) throws StringResolverException {
        return resolve(value, true);
    }

    private String resolve(String value, boolean validate) throws StringResolverException {
        if (value == null)
            return null;

        int from = value.length();
        int start;
        while ((start = lastTokenStart(value, from)) >= 0) {
            int open = value.indexOf('(', start);
            int close = value.indexOf(')', open);
            String result = null;

            if (close < 0) {
                if (validate)
                    throw new StringResolverException("unclosed token: " + value.substring(start));
            }
            else {
                try {
                    result = evaluate(value.substring(start + 1, open), value.substring(open + 1, close));
                }
                catch (StringResolverException e) {
                    if (validate)
                        throw e;
                }
            }

            if (result != null)
                value = value.substring(0, start) + result + value.substring(close + 1);
            from = start;
        }
        return value;
    }

    // the last "$name(" starting before the given index, or -1
    private static int lastTokenStart(String value, int before) {
        for (int i = before - 1; i >= 0; i--) {
            if (value.charAt(i) == '$') {
                int j = i + 1;
                while (j < value.length() && Character.isLetter(value.charAt(j)))
                    j++;
                if (j > i + 1 && j < value.length() && value.charAt(j) == '(')
                    return i;
            }
        }
        return -1;
    }

    // asks each method of that name in turn
    private String evaluate(String name, String argument) throws StringResolverException {
        StringResolverException failure = new StringResolverException("unknown token: $" + name + "(" + argument + ")");
        for (int i = 0; i < methods.size(); i++) {
            StringResolverMethod method = (StringResolverMethod)methods.elementAt(i);
            if (method.getName().equals(name)) {
                try {
                    return method.evaluate(argument);
                }
                catch (StringResolverException e) {
                    failure = e;
                }
            }
        }
        throw failure;
    }
}
