/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it sizes and holds a
 * banner view but fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes the banner's room in the layout; no ad is requested. */
    public void loadAd(AdRequest request) {
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }
}
