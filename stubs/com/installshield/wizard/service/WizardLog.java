// Stand-in for ISMP's WizardLog: writes each logged event as one line on standard error.
package com.installshield.wizard.service;

public class WizardLog {
    private String loggingContext = null;
    private Service logService = null;

    public String getLoggingContext() {
        return loggingContext;
    }

    public void setLoggingContext(String loggingContext) {
        this.loggingContext = loggingContext;
    }

    /**
     * Keeps the log service; none exists here, so lines still go to standard error.
     */
    public void setLogService(Service logService) {
        this.logService = logService;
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
