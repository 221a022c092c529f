/*
 * Callback for the end of an interstitial flow, carrying one boolean.
 */
package com.cyrara.foxcode.promo;

public interface InterstitialCallback {
    void onFinished(boolean b);
}
