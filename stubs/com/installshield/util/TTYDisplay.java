// Stand-in for ISMP's TTYDisplay: the console's output (standard output) and input (standard input, line by line).
package com.installshield.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TTYDisplay {

    /**
     * prompts answered with their default after the end of input, before the run is given up
     */
    private static final int EOF_ANSWERS = 50;

    /**
     * one reader for every display, so no typed line is lost between them
     */
    private static BufferedReader in = null;
    private static int eofAnswers = 0;

    private boolean accessibilityEnabled = false;

    public void printLine() {
        System.out.println();
    }

    public void printLine(String text) {
        System.out.println(text);
    }

    /**
     * Draws a horizontal rule, unless accessibility is enabled.
     */
    public void printHRule() {
        if (!accessibilityEnabled)
            printLine("-------------------------------------------------------------------------------");
    }

    /**
     * Shows a message and waits for Enter, the prompt naming the only option.
     */
    public void printMessage(String message, String option) {
        printLine(message);
        printLine();
        prompt(option, "");
    }

    /**
     * Asks for text: the prompt's text, its default taken on an empty line.
     */
    public String prompt(TTYPrompt prompt) {
        return prompt(prompt.getText(), prompt.getDefaultValue());
    }

    /**
     * Asks for text; an empty line (or the end of input) gives the default.
     */
    public String prompt(String text, String defaultValue) {
        String shown = text == null ? "" : text + " ";
        if (defaultValue != null && defaultValue.length() > 0)
            shown += "[" + defaultValue + "] ";
        System.out.print(shown);
        System.out.flush();

        String line = readLine();
        if (line == null || line.length() == 0)
            return defaultValue == null ? "" : defaultValue;
        return line;
    }

    /**
     * Asks for one of the prompt's options by its number (1 for the first),
     * again until the answer is a number in range.
     */
    public int promptInt(TTYPrompt prompt) {
        if (prompt.getText() != null)
            printLine(prompt.getText());
        String options[] = prompt.getOptions();
        for (int i = 0; i < options.length; i++)
            printLine("  " + (i + 1) + ". " + options[i]);
        printLine();

        while (true) {
            String answer = prompt((String)null, prompt.getDefaultValue());
            try {
                int number = Integer.parseInt(answer.trim());
                if (number >= 1 && number <= options.length)
                    return number;
            }
            catch (NumberFormatException e) {
            }
        }
    }

    public void setAccessibilityEnabled(boolean enabled) {
        accessibilityEnabled = enabled;
    }

    /**
     * Reads the next line of standard input; null at its end, which
     * answers a prompt with its default. Input that keeps ending
     * gives the run up, as nothing can answer it any more.
     */
    private static synchronized String readLine() {
        String line = null;
        try {
            if (in == null)
                in = new BufferedReader(new InputStreamReader(System.in));
            line = in.readLine();
        }
        catch (IOException e) {
        }
        if (line == null) {
            System.out.println();
            if (++eofAnswers > EOF_ANSWERS)
                throw new IllegalStateException("no more console input");
        }
        return line;
    }
}
