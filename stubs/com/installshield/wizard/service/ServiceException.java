// Stand-in for ISMP's ServiceException: a failed service call, with an error code.
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    private int errorCode;

    public ServiceException(int errorCode) {
        this(errorCode, errorCode == 317 ? "the wizard has no user interface" : "service error " + errorCode);
    }

    public ServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Every service error here is an ordinary one; 3 would make the wizard stop.
     */
    public int getSeverity() {
        return 1;
    }
}
