// Stand-in for ISMP's JavaPropertiesMethod: the $J(name) token, a Java system property.
package com.installshield.wizard;

import com.installshield.util.StringResolverException;
import com.installshield.util.StringResolverMethod;

public class JavaPropertiesMethod implements StringResolverMethod {

    public String getName() {
        return "J";
    }

    public String evaluate(String argument) throws StringResolverException {
        String value = System.getProperty(argument.trim());
        if (value == null)
            throw new StringResolverException("no Java property " + argument);
        return value;
    }
}
