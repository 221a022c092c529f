/*
 * Pages a ListView by listening to its own scroll events: onScroll calls the load listener once
 * when the end of the list shows, and the loading flag then blocks further calls until the owner
 * calls loadComplete. Each constructor registers the view as its own scroll listener, so paging
 * works however the view is created.
 */
package com.cyrara.foxcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its OnLoadListener for the next page when the end of the list comes into
 * view.
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadListener loadListener;
    private boolean enabled = true;
    /**
     * Set when a page is requested, so more scroll events at the bottom don't request the same
     * page again.
     */
    private boolean loading = false;

    public AutoLoadListView(Context context) {
        super(context);
        // The view listens to itself; a later setOnScrollListener call from outside replaces this
        // listener and paging stops.
        setOnScrollListener(this);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    // Contract: loadComplete re-enables paging; setEnable(false) keeps it off until the next one.
    public void loadComplete() {
        loading = false;
        enabled = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is at least partly visible: e.g. first 8, visible 3, total 11
        // gives 11 >= 11. totalItemCount > 0 keeps an empty list from asking, and a null listener
        // is skipped.
        if (enabled && !loading && loadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the callback, so a scroll event raised during onLoadMore can't start a
            // second request.
            loading = true;
            loadListener.onLoadMore();
        }
    }
}
