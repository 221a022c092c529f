/*
 * Backs a RecyclerView of subscription SKUs in which at most one card is selected at a time. The
 * adapter keeps its own copy of the SKU list, and addSkus appends to that copy. bindRow fills each
 * card with text from the SkuDetails, marks the selected card and installs a click listener that
 * moves the selection. getSelectedSku exposes the current choice, which starts at the first row.
 */
package com.cyrara.foxcode.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.cyrara.americancelebrity.R;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsAdapter extends RecyclerView.Adapter<SkuDetailsAdapter.SkuViewHolder> {
    private List<SkuDetails> skus;
    private int selectedPosition = 1;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public SkuDetailsAdapter(List<SkuDetails> skus) {
        // Because the list is copied, later addSkus calls never change the caller's list. The
        // selection starts at the first row.
        this.skus = new ArrayList<>(skus);
        this.selectedPosition = 0;
        for (int i = 0; i < skus.size(); i++) selectedItems.put(i, false);
    }

    // Reads the leading digit of the title; titles without "month" count in years.
    private long parsePeriodMonths(String skuTitle) {
        // For "3 months", indexOf finds "month" at index 2, giving 3. For "1 year" the word is
        // absent, giving 1 * 12 = 12.
        boolean isMonth = skuTitle.indexOf("month") > 0;
        return isMonth ? Long.parseLong(skuTitle.substring(0, 1)) : Long.parseLong(skuTitle.substring(0, 1)) * 12;
    }

    private SkuDetails getSku(int position) {
        return skus == null ? null : skus.get(position);
    }

    public SkuDetails getSelectedSku() {
        // Returns null when there is nothing to choose from. selectedPosition is only ever 0 or a
        // position the user tapped.
        return skus == null || skus.size() == 0 ? null : skus.get(selectedPosition);
    }

    public static final class SkuViewHolder extends RecyclerView.ViewHolder {
        public TextView periodText;
        public TextView priceText;
        public CardView cardView;

        public SkuViewHolder(View itemView) {
            super(itemView);
            periodText = itemView.findViewById(R.id.tv_subscription_period_time);
            priceText = itemView.findViewById(R.id.tv_price);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }

    public SkuViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sku_details_row, viewGroup, false);
        return new SkuViewHolder(view);
    }

    public void bindRow(SkuViewHolder viewHolder, final int position) {
        SkuDetails skuDetails = getSku(position);
        if (skuDetails != null) {
            String title = skuDetails.d();
            long months = parsePeriodMonths(title);
            int color = months < 2 ? -1 : months == 2 ? 0 : 1;

            viewHolder.periodText.setText(skuDetails.d());
            viewHolder.priceText.setText(skuDetails.c());

            // Rows are recycled, so the selected state and the listener are set again on every
            // bind. The final position captured by the listener is this row's index.
            viewHolder.cardView.setSelected(selectedPosition == position);
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on another card stores its position and redraws every row, so the
                    // old card loses its selected state and the new one gains it. A click on the
                    // already selected card changes nothing.
                    if (position != selectedPosition) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * New SKUs go after the existing rows, so the current selection index still points at the same
     * SKU.
     */
    public void addSkus(List<SkuDetails> skuDetailsList) {
        skus.addAll(skuDetailsList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public void onBindViewHolder(SkuViewHolder skuViewHolder, int i) {
        bindRow(skuViewHolder, i);
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }
}
