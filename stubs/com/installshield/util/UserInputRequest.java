// Stand-in for ISMP's UserInputRequest: a message or question for the user, with its answer options.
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

    public UserInputRequest(String title, String prompt, int type) {
        this.title = title;
        this.prompt = prompt;
        this.type = type;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
