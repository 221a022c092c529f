/*
 * Checks the intents the home screen starts: each tapped row or section opens OnlineMusicActivity
 * or GenreActivity with a list type extra and a Request naming the JSON path and its id parameter.
 * The "more" buttons open MoreAlbumActivity with the whole section, whose rows open the same
 * screens.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.GenreActivity;
import com.cyrara.foxcode.activity.MainActivity;
import com.cyrara.foxcode.activity.MoreAlbumActivity;
import com.cyrara.foxcode.activity.OnlineMusicActivity;
import com.cyrara.foxcode.f.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home taps and the "more" screens open the list of the tapped item. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity home;

    /**
     * Waits until the progress bar is GONE, so the home lists are filled before any row is tapped.
     */
    @Before
    public void start() {
        home = Support.launch();
        View progress = home.findViewById(R.id.layoutProgressBar);
        Support.waitFor(() -> progress.getVisibility() == View.GONE);
    }

    /** Checks the last started screen, its list type and its request "path param=value". */
    private static void assertOpened(Class<?> screen, int type, String request) {
        Intent intent = Support.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // -1 is the fallback when the extra is absent, which is what the GenreActivity checks
        // below expect.
        assertEquals(type, intent.getIntExtra("music_list_type", -1));
        Request api = (Request) intent.getSerializableExtra("music_list_api");
        // trim drops the joining space at either end if the path or the params print empty.
        assertEquals(request, (api.getPath() + " " + api.getParams()).trim());
    }

    @Test
    public void homeTapsOpenTheItemsList() {
        // Ids follow the position: playlist row 1 gives id 2, artist row 2 gives 103, genre row 0
        // gives 11.
        Support.clickRow(home.findViewById(R.id.rvPlayList), 1);
        assertOpened(OnlineMusicActivity.class, 0, "playlist-songs.json {playlistid=2}");
        Support.clickRow(home.findViewById(R.id.rvArtist), 2);
        assertOpened(OnlineMusicActivity.class, 2, "artist-songs.json {artistid=103}");
        home.findViewById(R.id.layout_hot_song).performClick();
        // The hot-song block sends type 3 and a request with no parameters, printed as {}.
        assertOpened(OnlineMusicActivity.class, 3, "hot-songs.json {}");
        Support.clickRow(home.findViewById(R.id.rvGenre), 0);
        assertOpened(GenreActivity.class, -1, "genre-artists-songs.json {genreid=11}");
    }

    @Test
    public void moreShowsTheWholeSectionAndItsTaps() {
        home.findViewById(R.id.tvArtistMore).performClick();
        MoreAlbumActivity more = Support.open(MoreAlbumActivity.class);
        RecyclerView grid = more.findViewById(R.id.rv_more);
        // The grid holds 14 artists; its last row, 13, maps to artistid 114.
        assertEquals(14, grid.getAdapter().getItemCount());
        Support.clickRow(grid, 13);
        assertOpened(OnlineMusicActivity.class, 2, "artist-songs.json {artistid=114}");
        home.findViewById(R.id.tvGenresMore).performClick();
        // Genre row 2 in the grid opens genreid 13, the same mapping as on the home screen.
        Support.clickRow(Support.open(MoreAlbumActivity.class).findViewById(R.id.rv_more), 2);
        assertOpened(GenreActivity.class, -1, "genre-artists-songs.json {genreid=13}");
    }
}
