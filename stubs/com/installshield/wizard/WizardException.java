// Stand-in for ISMP's WizardException: an error code, a message and data.
package com.installshield.wizard;

public class WizardException extends Exception {
    private int errorCode;
    private Object data;

    public WizardException(int errorCode) {
        this(errorCode, null, null);
    }

    public WizardException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public WizardException(int errorCode, String message, Object data) {
        super(message != null ? message : defaultMessage(errorCode));
        this.errorCode = errorCode;
        this.data = data;
    }

    private static String defaultMessage(int errorCode) {
        switch (errorCode) {
            case 101:
                return "no wizard home was found";
            case 402:
                return "the wizard has no wizard tree";
            default:
                return "wizard error";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
