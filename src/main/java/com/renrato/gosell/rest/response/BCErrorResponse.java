package com.renrato.gosell.rest.response;

/**
 * The body of an error answer: {"message": ...}.
 */
public class BCErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
