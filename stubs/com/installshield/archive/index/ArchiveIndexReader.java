// Stand-in for ISMP's ArchiveIndexReader: the resources of a setup, read from a plain text index.
package com.installshield.archive.index;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The index is UTF-8 text, one resource a line, resource numbers counting lines from 0:
 * <pre>
 * type|fileName|md5Name|source|startMedia|endMedia|duplicate
 * </pre>
 * type is 0 (normal), 1 (indexed) or 2 (external); duplicate is true or false;
 * an unused field is left empty. Blank lines and lines starting with # are skipped.
 */
public class ArchiveIndexReader implements ArchiveIndexAccessor {
    private Vector resources = new Vector();

    public ArchiveIndexReader(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if ((line.length() == 0) || (line.startsWith("#"))) {
                continue;
            }

            Vector fields = new Vector();
            int from = 0;
            int bar;
            while ((bar = line.indexOf('|', from)) >= 0) {
                fields.addElement(line.substring(from, bar).trim());
                from = bar + 1;
            }
            fields.addElement(line.substring(from).trim());
            if (fields.size() != 7) {
                throw new IOException("archive index line needs 7 fields: " + line);
            }

            String[] resource = new String[7];
            fields.copyInto(resource);
            resources.addElement(resource);
        }
    }

    private String field(int resourceNum, int field) {
        return ((String[])resources.elementAt(resourceNum))[field];
    }

    private int number(int resourceNum, int field) {
        return Integer.parseInt(field(resourceNum, field));
    }

    public int getResourceType(int resourceNum) {
        return number(resourceNum, 0);
    }

    public String getFileName(int resourceNum) {
        return field(resourceNum, 1);
    }

    public String getMD5Name(int resourceNum) {
        return field(resourceNum, 2);
    }

    public String getSource(int resourceNum) {
        return field(resourceNum, 3);
    }

    public int getStartMediaNumber(int resourceNum) {
        return number(resourceNum, 4);
    }

    public int getEndMediaNumber(int resourceNum) {
        return number(resourceNum, 5);
    }

    public boolean isDuplicateResource(int resourceNum) {
        return field(resourceNum, 6).equals("true");
    }
}
