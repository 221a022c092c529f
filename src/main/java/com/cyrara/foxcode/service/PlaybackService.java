/*
 * Single shared instance that owns the playlist and one MediaPlayer. Adding or removing a record
 * notifies the registered listeners. play replaces any current player with a new one for the
 * record's URL.
 */
package com.cyrara.foxcode.service;

import android.media.MediaPlayer;
import android.util.Log;

import com.cyrara.foxcode.f.PlayRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the playlist in play order and plays a record's URL with MediaPlayer.
 */
public class PlaybackService {
    private static final PlaybackService instance = new PlaybackService();
    private final List<PlayRecord> playlist = new ArrayList<>();
    private final List<PlaylistListener> listeners = new ArrayList<>();
    private MediaPlayer player;

    public static PlaybackService getInstance() {
        return instance;
    }

    public List<PlayRecord> getPlaylist() {
        return playlist;
    }

    public void addSong(PlayRecord record) {
        playlist.add(record);
        // Listeners are called on a copy, so a listener may remove itself during the callback
        // without breaking the loop.
        for (PlaylistListener listener : new ArrayList<>(listeners)) listener.onPlaylistChanged(record);
    }

    public void removeSong(int position) {
        // An index outside the playlist throws here, before any listener is told.
        playlist.remove(position);
        for (PlaylistListener listener : new ArrayList<>(listeners)) listener.onSongRemoved(position);
    }

    public void play(int position) {
        play(playlist.get(position));
    }

    public void play(PlayRecord record) {
        // The old player is released first, so only one plays at a time.
        if (player != null) player.release();
        player = new MediaPlayer();
        // Playback starts only when asynchronous preparation finishes.
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(record.getUrl());
            player.prepareAsync();
        } catch (IOException e) {
            // Only IOException is caught; the record is skipped with a warning and the new player
            // is left unprepared.
            Log.w("PlaybackService", "cannot play " + record.getTitle(), e);
        }
    }

    public void addListener(PlaylistListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaylistListener listener) {
        listeners.remove(listener);
    }
}
