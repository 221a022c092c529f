/*
 * Builds a PlayRecord from a Song, or from a ChartSong's song, and hands it to onSuccess inside
 * run, with no I/O or background work in between.
 */
package com.cyrara.foxcode.task;

import android.content.Context;

import com.cyrara.foxcode.f.ChartSong;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.f.Song;

/**
 * Makes the PlayRecord of a song: title, artist, album and its mp3 URL.
 */
public class AddToPlaylistTask extends MusicTask<PlayRecord> {
    private final Song song;

    public AddToPlaylistTask(Context context, ChartSong track) {
        this(context, track.getSong());
    }

    AddToPlaylistTask(Context context, Song song) {
        super(context);
        this.song = song;
    }

    @Override
    protected void run() {
        PlayRecord record = new PlayRecord();
        record.setType(1);
        record.setTitle(song.getSongName());
        record.setArtist(song.getArtist());
        record.setAlbum(song.getAlbum());
        record.setUrl(song.getMp3Url());
        record.setAddedTime(System.currentTimeMillis());
        // Delivered synchronously, so the record reaches onSuccess before execute returns to its
        // caller.
        onSuccess(record);
    }
}
