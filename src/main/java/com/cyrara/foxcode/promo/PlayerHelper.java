/*
 * Screen-size helpers, plus the routing from a home section item to the screen that lists its
 * songs.
 */
package com.cyrara.foxcode.promo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.cyrara.foxcode.activity.GenreActivity;
import com.cyrara.foxcode.activity.OnlineMusicActivity;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.f.SearchPage;

public class PlayerHelper {

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 is 27.5, which
        // gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth() {
        // Reads the system display metrics, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Opens item position of the page by type: 0 playlist, 1 genre, 2 artist, 4 album; 3 (hot songs)
     * opens the page's own request.
     */
    public static void openSearchPage(Context context, int type, int position, SearchPage page) {
        Request request;
        switch (type) {
            case 0:
                request = page.getPlaylists().get(position).getSongsRequest();
                break;
            case 1:
                // Genres open their own screen and return early, skipping the OnlineMusicActivity
                // launch below.
                Intent genreIntent = new Intent(context, GenreActivity.class);
                genreIntent.putExtra("music_list_api", page.getGenres().get(position).getSongsRequest());
                context.startActivity(genreIntent);
                return;
            case 2:
                request = page.getArtists().get(position).getSongsRequest();
                break;
            case 4:
                request = page.getAlbums().get(position).getSongRequest();
                break;
            default:
                // Type 3, and any type not listed, uses the page's own request.
                request = page.getRequest();
                break;
        }
        Intent intent = new Intent(context, OnlineMusicActivity.class);
        intent.putExtra("music_list_type", type);
        intent.putExtra("music_list_api", request);
        context.startActivity(intent);
    }
}
