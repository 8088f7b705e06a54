// Stand-in for ISMP's ConsoleChoice: a single or multiple choice asked on the console, current marks shown.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;

public class ConsoleChoice {
    private String caption = "";
    private String options[] = new String[0];
    private boolean selected[] = new boolean[0];
    private boolean multiSelect = false;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Sets the options, none of them selected.
     */
    public void setOptions(String[] options) {
        this.options = options;
        selected = new boolean[options.length];
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Selects the option of that index alone; -1 selects none.
     */
    public void setSelected(int index) {
        for (int i = 0; i < selected.length; i++)
            selected[i] = i == index;
    }

    public void setSelected(int index, boolean isSelected) {
        selected[index] = isSelected;
    }

    public boolean isSelected(int index) {
        return selected[index];
    }

    /**
     * Returns the index of the first selected option, or -1.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i])
                return i;
        }
        return -1;
    }

    /**
     * Shows the options with their marks until the user enters 0: a number
     * selects that option (a multiple choice ticks or unticks it). A single
     * choice needs a selection before 0 ends it.
     */
    public void consoleInteraction(TTYDisplay tty) {
        while (true) {
            for (int i = 0; i < options.length; i++)
                tty.printLine("[" + (selected[i] ? "X" : " ") + "] " + (i + 1) + " - " + options[i]);
            tty.printLine();

            int number = -1;
            try {
                number = Integer.parseInt(tty.prompt(caption, "0").trim());
            }
            catch (NumberFormatException e) {
            }
            tty.printLine();

            if (number == 0 && (multiSelect || getSelectedIndex() >= 0))
                return;
            if (number >= 1 && number <= options.length) {
                if (multiSelect)
                    selected[number - 1] = !selected[number - 1];
                else
                    setSelected(number - 1);
            }
        }
    }
}
