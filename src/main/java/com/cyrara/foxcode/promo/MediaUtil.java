/*
 * Builds the content uri of an album's artwork in the shared media store by appending the album
 * id.
 */
package com.cyrara.foxcode.promo;

import android.content.ContentUris;
import android.net.Uri;

public class MediaUtil {
    private static final Uri ARTWORK_URI = Uri.parse("content://media/external/audio/albumart");

    public static Uri getArtworkUri(long albumId) {
        return ContentUris.withAppendedId(ARTWORK_URI, albumId);
    }
}
