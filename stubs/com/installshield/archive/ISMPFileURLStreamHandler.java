// Stand-in for ISMP's ISMPFileURLStreamHandler: ismpfile:<path> URLs, a file of this machine.
package com.installshield.archive;

import com.installshield.util.URLUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class ISMPFileURLStreamHandler extends URLStreamHandler {

    protected URLConnection openConnection(URL url) throws IOException {
        final String path = URLUtils.decode(url.getFile());
        return new URLConnection(url) {
            public void connect() {
            }

            public InputStream getInputStream() throws IOException {
                return new FileInputStream(path);
            }
        };
    }
}
