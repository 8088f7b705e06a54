// Stand-in for ISMP's CommandLineBean: a startup bean run for its command line option.
package com.installshield.wizard;

public class CommandLineBean extends StartupBean {
    private Option option;

    public CommandLineBean(String optionName) {
        option = new Option(optionName);
    }

    public CommandLineBean.Option getOption() {
        return option;
    }

    public boolean isRepeatable() {
        return false;
    }

    public boolean isOptional() {
        return true;
    }

    /**
     * Returns the options that can't be used together with this one.
     */
    public String[] getIllegalOptions() {
        return new String[0];
    }

    /**
     * Handles the option; returns true if the wizard should go on.
     */
    public boolean execute(Wizard wizard, String[] params) {
        return true;
    }

    /**
     * The name of a command line option, without its '-'.
     */
    public static class Option {
        private String value;

        public Option(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
