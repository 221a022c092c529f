package com.cyrara.foxcode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.promo.BitmapLoader;

import java.util.List;

/**
 * ListView adapter over the service's playlist of PlayRecord; positions are playlist indexes.
 */
public class PlaylistAdapter extends BaseAdapter {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlayRecord record = (PlayRecord) list.get(position);
        holder.titleText.setText(record.getTitle());
        holder.artistText.setText(record.getArtist());
        holder.coverImage.setImageBitmap(BitmapLoader.getInstance().getThumbnail(record));
        holder.moreButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.moreButton.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.showItemDialog(position);
            }
        });
        return convertView;
    }

    private static final class ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView artistText;
        Button moreButton;

        ViewHolder(View view) {
            coverImage = (ImageView) view.findViewById(R.id.iv_cover);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            artistText = (TextView) view.findViewById(R.id.tv_artist);
            moreButton = (Button) view.findViewById(R.id.btn_more);
        }
    }
}
