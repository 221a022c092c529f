/*
 * RecyclerView adapter that shows a SearchPage's items as cells with a name and a cover loaded by
 * Glide, and reports taps by adapter position to the ItemClickListener.
 */
package com.cyrara.foxcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.SearchItem;
import com.cyrara.foxcode.f.SearchPage;

import java.util.List;

public class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.SheetViewHolder> {
    private SearchPage page;
    private Context context;
    private ItemClickListener listener;

    public SheetAdapter(SearchPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    /**
     * Receives the index, in the page's item list, of the tapped cell.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static final class SheetViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;

        public SheetViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public SheetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheet, viewGroup, false);
        final SheetViewHolder holder = new SheetViewHolder(view);
        // The listener is attached once per holder and reads the position at tap time, so it stays
        // correct after items move or the holder is reused.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION is returned while the item is being removed or the adapter is waiting
            // for layout; such taps are dropped.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SheetViewHolder holder, int position) {
        SearchItem item = page.getItems().get(position);
        holder.nameText.setText(item.getName());
        // The default cover shows while the image loads and stays in place if the load fails.
        Glide.with(context).load(item.getImage())
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(holder.coverImage);
    }

    @Override
    public int getItemCount() {
        // A page that has not loaded yet has no items.
        List<SearchItem> items = page == null ? null : page.getItems();
        // Binding is only asked for positions below this count, so onBindViewHolder always sees a
        // non-null page that has items.
        return items == null ? 0 : items.size();
    }
}
