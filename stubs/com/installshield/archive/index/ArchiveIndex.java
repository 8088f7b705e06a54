// Stand-in for ISMP's ArchiveIndex: opens the archive index of a setup.
package com.installshield.archive.index;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ArchiveIndex {

    /**
     * Reads the archive index at the given URL (see ArchiveIndexReader for its form).
     */
    public static ArchiveIndexReader getReader(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            return new ArchiveIndexReader(in);
        }
        finally {
            in.close();
        }
    }
}
