package com.cyrara.foxcode.promo;

import android.view.View;

import com.cyrara.foxcode.enums.LoadState;

public class LoadStateHelper {

    // Shows the one view that matches the state: content, loading or fail.
    public static void setLoadState(View content, View loading, View fail, LoadState state) {
        content.setVisibility(state == LoadState.LOAD_SUCCESS ? View.VISIBLE : View.GONE);
        loading.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        fail.setVisibility(state == LoadState.LOAD_FAIL ? View.VISIBLE : View.GONE);
    }
}
