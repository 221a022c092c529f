/*
 * Binds a mixed list to item_music rows for a ListView. Each row is reused through a ViewHolder
 * kept in its tag and is filled according to the item's type. Its more button reports the row
 * index to the listener set with setItemListener. PlaylistAdapter shares the holder's inflate
 * method, so both lists use the same row layout.
 */
package com.cyrara.foxcode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.f.ChartSong;

import java.util.List;

/**
 * ListView adapter over the caller's list of Artist and ChartSong items. Any other item (a native
 * ad) shows as an empty row. Changes to the list must be followed by notifyDataSetChanged.
 */
public class GenreAdapter extends BaseAdapter {
    /**
     * The caller's list, not a copy; positions index straight into it.
     */
    private List<Object> items;
    private GenreItemListener itemListener;

    public GenreAdapter(List<Object> items) {
        this.items = items;
    }

    public void setItemListener(GenreItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so a new one is inflated with its
        // holder already attached.
        if (convertView == null) {
            convertView = ViewHolder.inflate(parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Object item = items.get(position);
        if (item instanceof Artist) {
            holder.titleText.setText(((Artist) item).getArtist());
            holder.artistText.setText(((Artist) item).getSongs());
            holder.moreButton.setVisibility(View.VISIBLE);
        } else if (item instanceof ChartSong) {
            holder.titleText.setText(((ChartSong) item).getTitle());
            holder.artistText.setText(((ChartSong) item).getArtistName());
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            // Every branch sets all three views, because a reused row still shows the previous
            // item's text and button state.
            holder.titleText.setText("");
            holder.artistText.setText("");
            holder.moreButton.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind because the captured position changes when the row
        // is reused for another item.
        holder.moreButton.setOnClickListener(v -> {
            // A tap made before setItemListener is called does nothing.
            if (itemListener != null) {
                itemListener.showItemDialog(position);
            }
        });
        return convertView;
    }

    // The views of an item_music row, kept in the row's tag; PlaylistAdapter shares it.
    static final class ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView artistText;
        Button moreButton;

        static View inflate(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.coverImage = view.findViewById(R.id.iv_cover);
            holder.titleText = view.findViewById(R.id.tv_title);
            holder.artistText = view.findViewById(R.id.tv_artist);
            holder.moreButton = view.findViewById(R.id.btn_more);
            // Stored in the tag so getView can fetch the views again without calling findViewById.
            view.setTag(holder);
            return view;
        }
    }
}
