/*
 * Wraps the SharedPreferences file with the given name, opened in private mode so that only this
 * app can read it.
 */
package com.cyrara.foxcode.promo;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {
    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
