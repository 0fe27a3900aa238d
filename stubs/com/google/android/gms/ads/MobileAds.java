/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it sizes and holds a
 * banner view but fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
