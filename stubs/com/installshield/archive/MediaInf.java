// Stand-in for ISMP's MediaInf: a disk's media.inf, a properties file holding the disk's mediaId.
package com.installshield.archive;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MediaInf {
    private Properties properties = new Properties();

    public MediaInf(InputStream in) throws IOException {
        properties.load(in);
    }

    /**
     * The number of the disk (property mediaId).
     */
    public int getMediaId() {
        return Integer.parseInt(properties.getProperty("mediaId"));
    }
}
