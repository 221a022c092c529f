/*
 * Fills the shared item_music rows with each PlayRecord's title, artist and thumbnail, shows the
 * more button only in edit mode, and reports taps by position.
 */
package com.cyrara.foxcode.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.promo.BitmapLoader;

import java.util.List;

/**
 * ListView adapter over the service's playlist of PlayRecord; positions are playlist indexes.
 */
public class PlaylistAdapter extends BaseAdapter {
    /**
     * A raw list; each element is cast to PlayRecord when bound, so an element of any other type
     * throws ClassCastException.
     */
    private List list;
    private boolean editable;
    private GenreItemListener itemListener;

    public PlaylistAdapter(List list) {
        this.list = list;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setItemListener(GenreItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = GenreAdapter.ViewHolder.inflate(parent);
        }
        GenreAdapter.ViewHolder holder = (GenreAdapter.ViewHolder) convertView.getTag();
        PlayRecord record = (PlayRecord) list.get(position);
        holder.titleText.setText(record.getTitle());
        holder.artistText.setText(record.getArtist());
        holder.coverImage.setImageBitmap(BitmapLoader.getInstance().getThumbnail(record));
        // Set on every bind, so a reused row follows the current flag; setEditable does not
        // redraw, so a change shows only when rows are bound again.
        holder.moreButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Replaced on each bind because the position is captured and rows are reused.
        holder.moreButton.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.showItemDialog(position);
            }
        });
        return convertView;
    }
}
