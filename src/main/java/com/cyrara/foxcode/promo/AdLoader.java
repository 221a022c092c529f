/*
 * One shared instance holds a list of j objects that is created once and returned as is, so every
 * caller reads and changes the same list.
 */
package com.cyrara.foxcode.promo;

import com.google.android.gms.ads.formats.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the native ads loaded so far.
 */
public class AdLoader {
    private static final AdLoader instance = new AdLoader();
    private final List<j> ads = new ArrayList<>();

    public static AdLoader getInstance() {
        return instance;
    }

    public List<j> getAds() {
        return ads;
    }
}
