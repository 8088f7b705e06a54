// Stand-in for ISMP's LibraryLoader: the type of a Wizard field that is never used here.
package com.installshield.util;

public class LibraryLoader {
}
