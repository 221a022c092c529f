/*
 * Keeps one shared interstitial ad for the app, created and loaded lazily by the first
 * getInterstitial call and shown by show unless BillingManager reports a purchase. The ad listener
 * retries failed loads up to a cap and requests a new ad after its b() callback, which also
 * reports to the static listener. show stores the caller's callback in that static field first, so
 * callbacks reach the latest caller; when nothing is shown the callback runs at once with true.
 */
package com.cyrara.foxcode.promo;

import android.content.Context;
import android.util.Log;

import com.cyrara.americancelebrity.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Built once with the Context passed on first use; contexts passed later are ignored.
     */
    private static InterstitialAd interstitial = null;

    public static InterstitialCallback listener;
    /**
     * Consecutive failed loads, reset to 0 by a() and used to cap retries.
     */
    static int failedLoads = 0;

    public static InterstitialAd getInterstitial(Context context) {
        if(interstitial == null) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getResources().getString(R.string.ad_interstitial_id));
            interstitial.loadAd(new AdRequest.Builder()
                    .b("F65C87184259952867C0A20E68F6958D")
                    .a());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void a() {
                    failedLoads = 0;
                    super.a();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // retry a limited number of times
                    if (failedLoads < 5) {
                        // After five failures the count is 5 and this branch stops retrying; a
                        // later b() callback still requests an ad but does not reset the count.
                        failedLoads++;
                        interstitial.loadAd(new AdRequest.Builder()
                                .a());
                    }
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void b() {
                    // Requests the next ad straight away so a later show call can find one ready.
                    interstitial.loadAd(new AdRequest.Builder()
                            .b("F65C87184259952867C0A20E68F6958D")
                            .a());
                    if(listener != null) {
                        listener.onFinished(true);
                    }
                }
            });
        }

        return interstitial;

    }

    public static void show(Context context, InterstitialCallback listener) {
        AdManager.listener = listener;
        InterstitialAd interstitial = getInterstitial(context);

        // The ad is shown only when interstitial.a() is true and no purchase is recorded;
        // otherwise the callback still fires with true so the caller can continue.
        if (interstitial.a() && !BillingManager.getInstance().isPurchased()) {
            interstitial.b();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            if(AdManager.listener != null) {
                AdManager.listener.onFinished(true);
            }
        }
    }

}
