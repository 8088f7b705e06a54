// Stand-in for ISMP's ClassUtils.
package com.installshield.util;

public class ClassUtils {

    /**
     * Returns the path of the class's file relative to its class path root.
     */
    public static String getClassFileName(Class klass) {
        return klass.getName().replace('.', '/') + ".class";
    }
}
