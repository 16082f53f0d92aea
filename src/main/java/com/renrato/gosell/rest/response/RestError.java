package com.renrato.gosell.rest.response;

/**
 * A failed call: its HTTP status (-1 when no answer came) and the error body's text.
 */
public class RestError {
    private int code;

    private String message;

    public RestError(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
