/*
 * Exercises the genre screen both from a home tap and by building GenreActivity directly with a
 * request extra. Adapter position 0 is not read as an artist; artists start at position 1, and the
 * list grows by a page when scrolled to its end. Row taps open the artist's songs, and the row
 * menu opens artist info (option 1) or plays the artist's url (option 0).
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.GenreActivity;
import com.cyrara.foxcode.activity.MainActivity;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.f.Genre;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.widget.AutoLoadListView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** The genre screen, and the paging rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GenreTest {

    /**
     * Takes the songs request of a Genre holding only this id, passes it as the music_list_api
     * extra, and runs the activity through its setup lifecycle.
     */
    private static GenreActivity openGenre(String id) {
        Request request = new Gson().fromJson("{\"id\":\"" + id + "\"}", Genre.class).getSongsRequest();
        Intent intent = new Intent().putExtra("music_list_api", request);
        return Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
    }

    @Test
    public void genreListsArtistsWithHeaderTapAndMenu() {
        MainActivity home = Support.launch();
        Support.clickRow(home.findViewById(R.id.rvGenre), 0);
        GenreActivity genre = Support.open(GenreActivity.class);
        AutoLoadListView list = genre.findViewById(R.id.lv_online_music_list);
        Support.waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("Mira Vell", ((TextView) genre.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) genre.findViewById(R.id.tv_comment)).getText().toString());

        // Adapter position 2 is the second artist, whose songs request carries artistid 102.
        shadowOf(list).performItemClick(2);
        Intent songs = Support.nextStarted();
        assertEquals("{artistid=102}", ((Request) songs.getSerializableExtra("music_list_api")).getParams().toString());

        list.getChildAt(2).findViewById(R.id.btn_more).performClick();
        Support.chooseInDialog(1);
        Artist artist = (Artist) Support.nextStarted().getSerializableExtra("ting_uid");
        assertEquals("The Paper Lanterns", artist.getArtist());

        // Captures the next media player before choosing the option that starts playback.
        AtomicReference<ShadowMediaPlayer> player = Support.nextPlayer();
        list.getChildAt(2).findViewById(R.id.btn_more).performClick();
        Support.chooseInDialog(0);
        Support.assertPlaying(player, artist.getUrl());

        // Selecting the last item brings the end of the list into view, which asks for the next
        // page: 11 items become 13.
        list.setSelection(10);
        Support.waitFor(() -> list.getAdapter().getCount() == 13);
        Set<String> names = new HashSet<>();
        // Items 1 to 12 hold 12 distinct names, so the second page adds new artists instead of
        // repeating the first.
        for (int i = 1; i < 13; i++) names.add(((Artist) list.getAdapter().getItem(i)).getArtist());
        assertEquals(12, names.size());
        // Dialog index 11 maps to adapter item 12, one further on, as the assertion below shows.
        genre.showItemDialog(11);
        Support.chooseInDialog(1);
        assertEquals(((Artist) list.getAdapter().getItem(12)).getArtist(),
                ((Artist) Support.nextStarted().getSerializableExtra("ting_uid")).getArtist());
    }

    @Test
    public void shortFirstPageShowsItsArtistsAndAnErrorShowsTheFailView() {
        Support.launch();
        // Genre 12 has a short first page: 4 adapter items, position 0 plus three artists.
        GenreActivity small = openGenre("12");
        AutoLoadListView list = small.findViewById(R.id.lv_online_music_list);
        Support.waitFor(() -> list.getAdapter().getCount() == 4 && list.getVisibility() == View.VISIBLE);
        // The title shows the first artist, at adapter position 1.
        assertEquals(((Artist) list.getAdapter().getItem(1)).getArtist(),
                ((TextView) small.findViewById(R.id.tv_title)).getText().toString());

        // Genre 99 has no data: the fail view appears and the list is GONE.
        GenreActivity missing = openGenre("99");
        View fail = missing.findViewById(R.id.ll_load_fail);
        Support.waitFor(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.lv_online_music_list).getVisibility());
    }
}
