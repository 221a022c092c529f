/*
 * RecyclerView adapter over item_music rows for Album, Song or Artist items. Binding picks the
 * title and subtitle by item type. A tap on the row and a tap on the more button both go through
 * notifyMenu to the one SongMenuListener, with a flag that tells them apart.
 */
package com.cyrara.foxcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.Album;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.f.Song;

import java.util.List;

/**
 * Shows a list of Album, Song or Artist. The caller's list is used as is, so changes to it must be
 * followed by notifyDataSetChanged.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    /**
     * A raw list, since it can hold any of the three item types.
     */
    private List items;
    private Context context;
    private SongMenuListener menuListener;

    public SongAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    public interface SongMenuListener {
        /**
         * position indexes the adapter's list; more is true for the more button and false for a
         * tap on the row.
         */
        void onMenuClick(int position, boolean more);
    }

    public void setMenuListener(SongMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public TextView artistText;
        public Button moreButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_title);
            artistText = itemView.findViewById(R.id.tv_artist);
            moreButton = itemView.findViewById(R.id.btn_more);
        }
    }

    private void notifyMenu(SongViewHolder holder, boolean more) {
        // Read at click time rather than at bind time, so the index matches the item's current
        // place in the list.
        int position = holder.getAdapterPosition();
        // Taps on a row that is being removed, or taps made before setMenuListener is called, are
        // ignored.
        if (menuListener != null && position != RecyclerView.NO_POSITION) {
            menuListener.onMenuClick(position, more);
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music, viewGroup, false);
        final SongViewHolder holder = new SongViewHolder(view);
        // Both listeners are set once, when the holder is created, rather than on each bind.
        view.setOnClickListener(v -> notifyMenu(holder, false));
        holder.moreButton.setOnClickListener(v -> notifyMenu(holder, true));
        return holder;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Object item = items.get(position);
        // Both texts start empty, so an item of any other type shows blank text instead of the
        // previous row's text.
        String title = "";
        String subtitle = "";
        if (item instanceof Album) {
            title = ((Album) item).getAlbum();
            subtitle = ((Album) item).getArtist();
        } else if (item instanceof Song) {
            title = ((Song) item).getSongName();
            subtitle = ((Song) item).getArtist();
        } else if (item instanceof Artist) {
            title = ((Artist) item).getArtist();
            subtitle = ((Artist) item).getSongs();
        }
        holder.titleText.setText(title);
        holder.artistText.setText(subtitle);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
