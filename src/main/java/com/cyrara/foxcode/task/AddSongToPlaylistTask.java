/*
 * Public entry for adding a bare Song, reusing AddToPlaylistTask's package-private constructor.
 */
package com.cyrara.foxcode.task;

import android.content.Context;

import com.cyrara.foxcode.f.Song;

public class AddSongToPlaylistTask extends AddToPlaylistTask {

    public AddSongToPlaylistTask(Context context, Song song) {
        super(context, song);
    }
}
