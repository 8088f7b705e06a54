// Stand-in for ISMP's ArchiveURLStreamHandler: archive:<folder or zip>+/<entry> URLs.
package com.installshield.archive;

import com.installshield.util.URLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveURLStreamHandler extends URLStreamHandler {

    // open zip files, by path
    private static Hashtable archives = new Hashtable();

    protected URLConnection openConnection(URL url) throws IOException {
        String path = URLUtils.decode(url.getFile());
        int separator = path.indexOf("+/");
        if (separator < 0)
            throw new IOException("not an archive URL: " + url);
        final String archive = path.substring(0, separator);
        final String entry = path.substring(separator + 2);

        return new URLConnection(url) {
            public void connect() {
            }

            public InputStream getInputStream() throws IOException {
                File folder = new File(archive);
                if (folder.isDirectory())
                    return new FileInputStream(new File(folder, entry));

                ZipFile zip = openArchive(archive);
                ZipEntry zipEntry = zip.getEntry(entry);
                if (zipEntry == null)
                    throw new FileNotFoundException(entry + " not in " + archive);
                return zip.getInputStream(zipEntry);
            }
        };
    }

    private static synchronized ZipFile openArchive(String archive) throws IOException {
        ZipFile zip = (ZipFile)archives.get(archive);
        if (zip == null) {
            zip = new ZipFile(archive);
            archives.put(archive, zip);
        }
        return zip;
    }

    public static synchronized void closeArchive(String archive) throws IOException {
        ZipFile zip = (ZipFile)archives.remove(archive);
        if (zip != null)
            zip.close();
    }

    public static synchronized void closeAllArchives() {
        Enumeration zips = archives.elements();
        while (zips.hasMoreElements()) {
            try {
                ((ZipFile)zips.nextElement()).close();
            }
            catch (IOException e) {
            }
        }
        archives.clear();
    }
}
