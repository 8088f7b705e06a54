// Stand-in for ISMP's CommandLineTokenizer: the words of a line, double quotes keeping spaces together.
package com.installshield.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class CommandLineTokenizer implements Enumeration {
    private Vector tokens = new Vector();
    private int next = 0;

    public CommandLineTokenizer(String line) {
        StringBuffer token = null;
        boolean quoted = false;
        for (int i = 0; line != null && i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                if (token == null)
                    token = new StringBuffer();
            }
            else if (Character.isWhitespace(c) && !quoted) {
                if (token != null)
                    tokens.addElement(token.toString());
                token = null;
            }
            else {
                if (token == null)
                    token = new StringBuffer();
                token.append(c);
            }
        }
        if (token != null)
            tokens.addElement(token.toString());
    }

    public boolean hasMoreElements() {
        return next < tokens.size();
    }

    public Object nextElement() {
        if (!hasMoreElements())
            throw new NoSuchElementException();
        return tokens.elementAt(next++);
    }
}
