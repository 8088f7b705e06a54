// Stand-in for ISMP's Manifest: the version, vendor and type of a built wizard archive.
package com.installshield.wizard;

public class Manifest {
    private String version;
    private String vendor;
    private String type;

    public Manifest(String version, String vendor, String type) {
        this.version = version;
        this.vendor = vendor;
        this.type = type;
    }
}
