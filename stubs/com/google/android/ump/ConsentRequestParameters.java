/*
 * Stand-in for the Google User Messaging Platform, which no registry here serves: consent updates
 * always succeed, no consent form is required, and the privacy options form can always be opened.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
