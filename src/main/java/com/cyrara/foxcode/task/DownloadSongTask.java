/*
 * Public way to download a bare Song, passing its artist, name and mp3 URL on.
 */
package com.cyrara.foxcode.task;

import android.content.Context;

import com.cyrara.foxcode.f.Song;

public class DownloadSongTask extends DownloadTask {

    public DownloadSongTask(Context context, Song song) {
        super(context, song.getArtist(), song.getSongName(), song.getMp3Url());
    }
}
