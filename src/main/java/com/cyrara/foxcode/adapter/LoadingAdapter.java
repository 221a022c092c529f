/*
 * Placeholder adapter that always reports three cells, each an item_sheet row whose name reads as
 * loading.
 */
package com.cyrara.foxcode.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;

/**
 * Placeholder cells shown in a home section until its data arrives.
 */
public class LoadingAdapter extends RecyclerView.Adapter<LoadingAdapter.LoadingViewHolder> {
    /**
     * A fixed count; it does not depend on how many items the real section will hold.
     */
    private static final int CELL_COUNT = 3;

    public LoadingAdapter() {
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            // The text is set once here and nothing varies by position, so onBindViewHolder is
            // left empty.
            super(itemView);
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(R.string.loading);
        }
    }

    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same item_sheet layout as SheetAdapter, so the placeholders take the size of
        // the real cells.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheet, viewGroup, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoadingViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return CELL_COUNT;
    }
}
