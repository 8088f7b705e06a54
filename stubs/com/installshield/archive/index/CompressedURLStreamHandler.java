// Stand-in for ISMP's CompressedURLStreamHandler: compressed:<inner url> reads the inner URL's GZIP data uncompressed.
package com.installshield.archive.index;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.zip.GZIPInputStream;

public class CompressedURLStreamHandler extends URLStreamHandler {

    public CompressedURLStreamHandler() {
    }

    protected URLConnection openConnection(URL url) throws IOException {
        return new CompressedURLConnection(url);
    }

    /**
     * The connection reading the inner URL (the compressed URL's file part) through GZIP.
     */
    static class CompressedURLConnection extends URLConnection {
        private URL inner;

        CompressedURLConnection(URL url) throws IOException {
            super(url);
            inner = new URL(url.getFile());
        }

        public void connect() {
            connected = true;
        }

        public InputStream getInputStream() throws IOException {
            connect();
            return new GZIPInputStream(inner.openStream());
        }
    }
}
