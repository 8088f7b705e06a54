// Stand-in for ISMP's UID: unique identifiers for wizards.
package com.installshield.util;

public class UID {
    public static String createUIDAsString() {
        return new java.rmi.server.UID().toString();
    }
}
