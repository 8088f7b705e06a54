// Stand-in for ISMP's UserInputRequest: a message or question put to the user through the wizard's UI.
package com.installshield.util;

public class UserInputRequest {
    private String title = "";
    private String prompt = "";
    private int type = 1;
    private String textValue = null;
    private Object responseOptions[] = null;
    private Object defaultResponse = null;

    public UserInputRequest() {
    }

    /**
     * A message without response options.
     */
    public UserInputRequest(String title, String prompt, int type) {
        this.title = title;
        this.prompt = prompt;
        this.type = type;
    }

    /**
     * A question answered by one of the response options.
     */
    public UserInputRequest(String title, String prompt, int type, String[] responseOptions, String defaultResponse) {
        this(title, prompt, type);
        this.responseOptions = responseOptions;
        this.defaultResponse = defaultResponse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Returns the request type: 1 message, 2 question, 4 error,
     * 5 to 9 requests that also ask for text.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the text offered to the user to edit, or null.
     */
    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public Object[] getResponseOptions() {
        return responseOptions;
    }

    public void setResponseOptions(Object[] responseOptions) {
        this.responseOptions = responseOptions;
    }

    public Object getDefaultResponse() {
        return defaultResponse;
    }
}
