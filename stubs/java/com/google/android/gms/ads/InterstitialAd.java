// Stand-in for the mobile ads SDK (not served here): it never loads an ad, so the app
// carries on as if none came.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Loads nothing.
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Is an ad loaded: never.
    public boolean a() {
        return false;
    }

    // Show: there is nothing to show.
    public void b() {
    }
}
