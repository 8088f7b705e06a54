// Stand-in for ISMP's StringResolverException: a token that can't be resolved.
package com.installshield.util;

public class StringResolverException extends Exception {
    public StringResolverException(String message) {
        super(message);
    }
}
