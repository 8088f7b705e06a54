// Stand-in for ISMP's PropertyAccessible: marks an object whose properties are read by name.
package com.installshield.qjml;

public interface PropertyAccessible {
}
