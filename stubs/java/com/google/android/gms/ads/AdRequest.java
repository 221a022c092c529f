// Stand-in for the mobile ads SDK (not served here): an ad request (nothing is ever loaded).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        // Adds a test device id (kept nowhere, since no ad is loaded).
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
