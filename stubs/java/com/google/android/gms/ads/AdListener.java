// Stand-in for the mobile ads SDK (not served here): ad event callbacks, empty by default.
package com.google.android.gms.ads;

public class AdListener {
    // An ad was loaded.
    public void a() {
    }

    // The ad was closed.
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
