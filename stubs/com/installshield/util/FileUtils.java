// Stand-in for ISMP's FileUtils: path names, temporary files and stream copying.
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class FileUtils {
    private static Vector tempFiles = new Vector();

    public static String createFileName(String directory, String name) {
        return appendSeparator(directory) + name;
    }

    public static String getParent(String path) {
        return path == null ? null : new File(path).getParent();
    }

    public static String getName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /**
     * Returns the canonical form of the path, or its absolute form if it has none.
     */
    public static String canonizePath(String path) {
        if (path == null)
            return null;
        File file = new File(path);
        try {
            return file.getCanonicalPath();
        }
        catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static String removeTerminalSeparator(String path) {
        while (path.length() > 1 && (path.endsWith("/") || path.endsWith("\\")))
            path = path.substring(0, path.length() - 1);
        return path;
    }

    /**
     * Returns the path with \ and / both turned into this system's separator.
     */
    public static String normalizeFileName(String path) {
        if (path == null)
            return null;
        return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
    }

    public static String appendSeparator(String path) {
        if (path.endsWith("/") || path.endsWith("\\"))
            return path;
        return path + File.separator;
    }

    public static boolean comparePaths(String path1, String path2) {
        if (path1 == null || path2 == null)
            return path1 == path2;
        return canonizePath(path1).equals(canonizePath(path2));
    }

    /**
     * Creates a temporary file, removed by deleteTempFiles at the latest.
     */
    public static String createTempFile() throws IOException {
        String name = File.createTempFile("ismp", ".tmp").getAbsolutePath();
        tempFiles.addElement(name);
        return name;
    }

    public static void deleteTempFile(String name) {
        new File(name).delete();
        tempFiles.removeElement(name);
    }

    /**
     * Deletes every temporary file still there and returns those that could not be deleted.
     */
    public static String[] deleteTempFiles() {
        Vector failed = new Vector();
        for (int i = 0; i < tempFiles.size(); i++) {
            File file = new File((String)tempFiles.elementAt(i));
            if (file.exists() && !file.delete())
                failed.addElement(file.getPath());
        }
        tempFiles.removeAllElements();
        String result[] = new String[failed.size()];
        failed.copyInto(result);
        return result;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte buffer[] = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
    }
}
