// Stand-in for ISMP's WizardLog: writes each logged event as one line on standard error.
package com.installshield.wizard.service;

public class WizardLog {
    private String loggingContext = null;

    public String getLoggingContext() {
        return loggingContext;
    }

    public void setLoggingContext(String loggingContext) {
        this.loggingContext = loggingContext;
    }

    /**
     * No log service exists here, so every line goes to standard error.
     */
    public void setLogService(Service logService) {
    }

    /**
     * Writes "type context source value", the type being err, wrn or msg.
     */
    public void logEvent(Object source, String type, Object value) {
        String sourceName = source == null ? "-" : source.getClass().getName();
        String context = loggingContext == null || loggingContext.length() == 0 ? "-" : loggingContext;
        System.err.println(type + " " + context + " " + sourceName + " " + value);
    }
}
