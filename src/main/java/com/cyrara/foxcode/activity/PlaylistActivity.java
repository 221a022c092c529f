/*
 * Lists the songs held by PlaybackService, playing one on tap and removing one through its item
 * dialog. initViews builds the adapter from the service's playlist and registers this activity as
 * a PlaylistListener, and onDestroy unregisters it. While registered, the adapter redraws whenever
 * the service reports a playlist change.
 */
package com.cyrara.foxcode.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.adapter.GenreItemListener;
import com.cyrara.foxcode.adapter.PlaylistAdapter;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.promo.BooleanCallback;
import com.cyrara.foxcode.promo.annotation.ViewId;
import com.cyrara.foxcode.service.PlaybackService;
import com.cyrara.foxcode.service.PlaylistListener;

public class PlaylistActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, GenreItemListener, PlaylistListener {

    @ViewId(R.id.lv_playlist)
    private ListView playlistView;
    private PlaylistAdapter playlistAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist);

        checkSubscribed(new BooleanCallback() {
            @Override
            public void onResult(boolean success) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so the service stops calling back into this finished
        // activity.
        PlaybackService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        playlistAdapter = new PlaylistAdapter(PlaybackService.getInstance().getPlaylist());
        playlistAdapter.setEditable(true);
        playlistAdapter.setItemListener(this);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setOnItemClickListener(this);

        PlaybackService.getInstance().addListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        // No header is added here, so pos is passed to the service unchanged as the playlist
        // index.
        PlaybackService.getInstance().play(pos);
    }

    @Override
    public void showItemDialog(final int position) {
        // The dialog has one item, so any choice removes the song at position and redraws the
        // list.
        String[] items = {"Remove"};
        PlayRecord item = PlaybackService.getInstance().getPlaylist().get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(item.getTitle());
        builder.setItems(items,
                (dialog, which) -> {
                    PlaybackService.getInstance().removeSong(position);
                    playlistAdapter.notifyDataSetChanged();
                });
        builder.show();
    }

    @Override
    public void onPlaylistChanged(PlayRecord playRecord) {
        // Any change the service reports redraws the whole list; the other listener callbacks do
        // nothing here.
        playlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongRemoved(int position) {

    }

    @Override
    public void onSongMoved(int position) {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onRefreshed() {

    }
}
