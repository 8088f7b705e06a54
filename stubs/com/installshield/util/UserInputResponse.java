// Stand-in for ISMP's UserInputResponse: the user's answer to a UserInputRequest.
package com.installshield.util;

public class UserInputResponse {
    private Object response = null;
    private String responseText = null;

    /**
     * Returns the response option the user chose.
     */
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    /**
     * Returns the text the user typed, for a request that asks for text.
     */
    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
}
