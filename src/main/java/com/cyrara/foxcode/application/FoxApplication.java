/*
 * Application entry point: it keeps itself in a static field, initialises the toast helper and the
 * bitmap loader, and holds the list of home sections.
 */
package com.cyrara.foxcode.application;

import android.app.Application;

import com.cyrara.foxcode.f.SearchPage;
import com.cyrara.foxcode.promo.BitmapLoader;
import com.cyrara.foxcode.promo.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FoxApplication extends Application {
    private static FoxApplication instance;
    // The home sections, kept for the app's life.
    private final List<SearchPage> sheets = new ArrayList<>();

    public static FoxApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtil.init(this);
        BitmapLoader.getInstance().init(this);
    }

    public List<SearchPage> getSheets() {
        // The live list, not a copy; callers fill it and read it directly.
        return sheets;
    }
}
