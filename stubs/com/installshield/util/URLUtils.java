// Stand-in for ISMP's URLUtils: file paths carried in archive:, ismpfile: and compressed: URLs.
package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class URLUtils {
    private static final String SAFE = "/\\:+-_.~!$&'()*,;=@";

    /**
     * Escapes what a URL would take for its own syntax (%, #, ?, spaces, non-ASCII).
     */
    public static String encode(String path) {
        StringBuffer result = new StringBuffer();
        byte bytes[];
        try {
            bytes = path.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new Error();
        }
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if (b < 128 && (Character.isLetterOrDigit((char)b) || SAFE.indexOf(b) >= 0))
                result.append((char)b);
            else
                result.append('%').append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 15, 16));
        }
        return result.toString();
    }

    /**
     * Encodes an archive path, "<archive>+/<entry>", with / as its separator.
     */
    public static String encodeArchiveURLPath(String path) {
        return encode(path.replace('\\', '/'));
    }

    public static String decode(String path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '%' && i + 2 < path.length()) {
                bytes.write(Integer.parseInt(path.substring(i + 1, i + 3), 16));
                i += 2;
            }
            else
                bytes.write(c);
        }
        try {
            return bytes.toString("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new Error();
        }
    }
}
