// Stand-in for ISMP's UserInputResponse: the option the user chose and the text typed.
package com.installshield.util;

public class UserInputResponse {
    private Object response = null;
    private String responseText = null;

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
}
