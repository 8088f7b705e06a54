// Stand-in for ISMP's PropertiesExtendible: an object with extended properties.
package com.installshield.beans;

import java.util.Dictionary;

public interface PropertiesExtendible {
    public Dictionary getExtendedProperties();
}
