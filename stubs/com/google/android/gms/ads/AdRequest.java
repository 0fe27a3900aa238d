/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it sizes and holds a
 * banner view but fetches and shows no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
