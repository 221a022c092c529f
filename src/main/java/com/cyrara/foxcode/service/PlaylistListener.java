/*
 * Callbacks for playlist changes: a new record, a removed or moved position, clearing, refreshing.
 */
package com.cyrara.foxcode.service;

import com.cyrara.foxcode.f.PlayRecord;

public interface PlaylistListener {
    void onPlaylistChanged(PlayRecord playRecord);

    void onSongRemoved(int position);

    void onSongMoved(int position);

    void onCleared();

    void onRefreshed();
}
