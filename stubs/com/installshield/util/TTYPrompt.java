// Stand-in for ISMP's TTYPrompt: what a console prompt asks, its default and, for a choice, its options.
package com.installshield.util;

public class TTYPrompt {
    private String text = null;
    private String defaultValue = null;
    private String options[] = null;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the answer taken on an empty line, or null.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Sets the default option by its number (1 for the first); 0 means none.
     */
    public void setDefaultValue(int optionNumber) {
        defaultValue = optionNumber > 0 ? Integer.toString(optionNumber) : null;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    /**
     * The console always asks for an option by its number.
     */
    public void setPromptForOptionIndex(boolean byIndex) {
    }
}
