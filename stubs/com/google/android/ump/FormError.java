/*
 * Stand-in for the Google User Messaging Platform, which no registry here serves: consent updates
 * always succeed, no consent form is required, and the privacy options form can always be opened.
 */
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
