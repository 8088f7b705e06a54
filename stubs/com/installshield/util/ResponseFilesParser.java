// Stand-in for ISMP's ResponseFilesParser: the options of an -options file, one option with its parameters a line.
package com.installshield.util;

import com.installshield.wizard.WizardException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class ResponseFilesParser {

    /**
     * Reads the options files named by the -options option
     * ("options", file..., consumed flag) and returns each option found as
     * { name, parameters..., "0" }.  Blank lines and # lines are skipped.
     */
    public static Vector gatherOptions(String[] optionInfo) throws WizardException {
        Vector options = new Vector();
        for (int i = 1; i < optionInfo.length - 1; i++) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(optionInfo[i]));
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#"))
                        continue;
                    Vector words = new Vector();
                    CommandLineTokenizer tokens = new CommandLineTokenizer(line);
                    while (tokens.hasMoreElements())
                        words.addElement(tokens.nextElement());
                    String first = (String)words.elementAt(0);
                    if (!first.startsWith("-")) {
                        in.close();
                        throw new WizardException(403, "Invalid command line option: " + first + " is not a valid command line option", new Integer(1001));
                    }
                    words.setElementAt(first.substring(1), 0);
                    words.addElement("0");
                    String option[] = new String[words.size()];
                    words.copyInto(option);
                    options.addElement(option);
                }
                in.close();
            }
            catch (IOException e) {
                throw new WizardException(403, "option file " + optionInfo[i] + " cannot be read: " + e.getMessage(), new Integer(1001));
            }
        }
        return options;
    }
}
