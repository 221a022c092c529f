/*
 * Stores whether the user has rated the app as the boolean "isRated" in preferences that
 * BasePreferences opens under the package name, reading false when it was never set.
 */
package com.cyrara.foxcode.promo;

import android.content.Context;

public class RatePreferences extends BasePreferences {

    public Context context;

    public RatePreferences(Context context) {
        super(context, context.getPackageName());
        this.context = context;
    }

    public void setRated(boolean val) {
        getPreferences().edit().putBoolean("isRated", val).apply();
    }

    public boolean isRated() {
        return getPreferences().getBoolean("isRated", false);
    }
}
