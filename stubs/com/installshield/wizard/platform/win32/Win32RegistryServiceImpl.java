// Stand-in for the Windows registry: keys and values kept in the text file that -Dwin32.registry names
// (in memory when unset), written like a .reg export:
//   [4\SOFTWARE\IBM\TXSeries-CICS\CurrentVersion]
//   "InstallPath"="C:\\opt\\cics"
//   "PatchLevel"=dword:00000003
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every value table sits under one "<root>\<key>" string, and each change rewrites the whole file,
 * unlike the Windows registry, which is one live store. A key counts as existing when it or any
 * key below it has an entry, so parents need none of their own. Reading a missing value, or
 * reading or writing in a key that does not exist, throws a ServiceException.
 */
public class Win32RegistryServiceImpl extends AbstractService implements Win32RegistryService {

    // "<root>\<key>" to a Hashtable of value names to String or Integer values
    private Hashtable keys = new Hashtable();
    private String fileName = System.getProperty("win32.registry");

    public Win32RegistryServiceImpl() throws IOException {
        if (fileName != null && new java.io.File(fileName).exists())
            load();
    }

    private void load() throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        Hashtable values = null;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                values = new Hashtable();
                keys.put(line.substring(1, line.length() - 1), values);
            }
            else if (line.startsWith("\"") && values != null) {
                int equals = line.indexOf("\"=");
                String name = unescape(line.substring(1, equals));
                String data = line.substring(equals + 2);
                if (data.startsWith("dword:"))
                    values.put(name, new Integer((int)Long.parseLong(data.substring(6), 16)));
                else
                    values.put(name, unescape(data.substring(1, data.length() - 1)));
            }
        }
        in.close();
    }

    // writes the keys sorted, after each change
    private void save() throws ServiceException {
        if (fileName == null)
            return;
        String names[] = new String[keys.size()];
        Enumeration e = keys.keys();
        for (int i = 0; e.hasMoreElements(); i++)
            names[i] = (String)e.nextElement();
        Arrays.sort(names);
        try {
            PrintWriter out = new PrintWriter(new FileWriter(fileName));
            for (int i = 0; i < names.length; i++) {
                out.println("[" + names[i] + "]");
                Hashtable values = (Hashtable)keys.get(names[i]);
                Enumeration valueNames = values.keys();
                while (valueNames.hasMoreElements()) {
                    String name = (String)valueNames.nextElement();
                    Object value = values.get(name);
                    String data = value instanceof Integer
                        ? "dword:" + Long.toHexString(0x100000000L | ((Integer)value).intValue() & 0xffffffffL).substring(1)
                        : "\"" + escape((String)value) + "\"";
                    out.println("\"" + escape(name) + "\"=" + data);
                }
                out.println();
            }
            out.close();
        }
        catch (IOException ioe) {
            throw new ServiceException(1, "cannot write the registry file " + fileName + ": " + ioe.getMessage());
        }
    }

    private static String escape(String text) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '"')
                result.append('\\');
            result.append(c);
        }
        return result.toString();
    }

    private static String unescape(String text) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length())
                c = text.charAt(++i);
            result.append(c);
        }
        return result.toString();
    }

    private static String path(int root, String key) {
        return root + "\\" + key;
    }

    // the values of an existing key
    private Hashtable values(int root, String key) throws ServiceException {
        Hashtable values = (Hashtable)keys.get(path(root, key));
        if (values == null) {
            if (!keyExists(root, key))
                throw new ServiceException(1, "registry key not found: " + key);
            values = new Hashtable();
            keys.put(path(root, key), values);
        }
        return values;
    }

    private Object value(int root, String key, String name) throws ServiceException {
        Object value = values(root, key).get(name);
        if (value == null)
            throw new ServiceException(1, "registry value not found: " + key + "\\" + name);
        return value;
    }

    /**
     * A key exists if it was created or holds a key that was.
     */
    public boolean keyExists(int root, String key) throws ServiceException {
        String path = path(root, key);
        Enumeration e = keys.keys();
        while (e.hasMoreElements()) {
            String other = (String)e.nextElement();
            if (other.equals(path) || other.startsWith(path + "\\"))
                return true;
        }
        return false;
    }

    public void createKey(int root, String parentKey, String name) throws ServiceException {
        String path = path(root, parentKey + "\\" + name);
        if (keys.get(path) == null)
            keys.put(path, new Hashtable());
        save();
    }

    public void deleteKey(int root, String parentKey, String name, boolean rollback) throws ServiceException {
        String path = path(root, parentKey + "\\" + name);
        if (!keyExists(root, parentKey + "\\" + name))
            throw new ServiceException(1, "registry key not found: " + parentKey + "\\" + name);
        Enumeration e = keys.keys();
        while (e.hasMoreElements()) {
            String other = (String)e.nextElement();
            if (other.equals(path) || other.startsWith(path + "\\"))
                keys.remove(other);
        }
        save();
    }

    public String[] getSubkeyNames(int root, String key) throws ServiceException {
        if (!keyExists(root, key))
            throw new ServiceException(1, "registry key not found: " + key);
        String prefix = path(root, key) + "\\";
        Vector names = new Vector();
        Enumeration e = keys.keys();
        while (e.hasMoreElements()) {
            String other = (String)e.nextElement();
            if (other.startsWith(prefix)) {
                String name = other.substring(prefix.length());
                if (name.indexOf('\\') >= 0)
                    name = name.substring(0, name.indexOf('\\'));
                if (!names.contains(name))
                    names.addElement(name);
            }
        }
        String result[] = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    public boolean valueExists(int root, String key, String name) throws ServiceException {
        return values(root, key).get(name) != null;
    }

    public void deleteValue(int root, String key, String name, boolean rollback) throws ServiceException {
        value(root, key, name);
        values(root, key).remove(name);
        save();
    }

    public String getStringValue(int root, String key, String name, boolean expand) throws ServiceException {
        String value = value(root, key, name).toString();
        int start;
        // Expansion stops at the first %NAME% whose variable is unset or has no closing %, so that
        // reference and every later one stay as written. Windows environment expansion instead
        // keeps an unknown reference and goes on to expand the rest.
        while (expand && (start = value.indexOf('%')) >= 0) {
            int end = value.indexOf('%', start + 1);
            String variable = end < 0 ? null : System.getenv(value.substring(start + 1, end));
            if (variable == null)
                break;
            value = value.substring(0, start) + variable + value.substring(end + 1);
        }
        return value;
    }

    public void setStringValue(int root, String key, String name, boolean rollback, String value) throws ServiceException {
        values(root, key).put(name, value);
        save();
    }

    public int get32BitValue(int root, String key, String name) throws ServiceException {
        Object value = value(root, key, name);
        if (!(value instanceof Integer))
            throw new ServiceException(1, "registry value is not a 32-bit value: " + key + "\\" + name);
        return ((Integer)value).intValue();
    }

    public void set32BitValue(int root, String key, String name, int value) throws ServiceException {
        values(root, key).put(name, new Integer(value));
        save();
    }
}
