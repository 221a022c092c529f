/*
 * Opens the search screen from the home menu before each test and submits queries straight to
 * onQueryTextSubmit, waiting on the target list's row count. Album and artist results open their
 * song lists, a tapped song joins the playlist, and the song menu plays (option 0) or downloads
 * (option 1), which without a subscription shows the billing list and with one writes the file.
 * Test purchases added to BillingClient are cleared after each test.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.MainActivity;
import com.cyrara.foxcode.activity.SearchMusicActivity;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.f.Song;
import com.cyrara.foxcode.promo.PathUtil;
import com.cyrara.foxcode.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Search fills albums, songs and artists, and its taps and menu; empty and unmatched queries. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchMusicActivity search;

    @Before
    public void open() {
        MainActivity home = Support.launch();
        shadowOf(home).clickMenuItem(R.id.action_search);
        search = Support.open(SearchMusicActivity.class);
    }

    @After
    public void clear() {
        BillingClient.clearTestPurchases();
    }

    /**
     * Submits the query, then waits until the given list holds exactly rows items and is on
     * screen; returns that list.
     */
    private RecyclerView submit(String query, int list, int rows) {
        search.onQueryTextSubmit(query);
        RecyclerView view = search.findViewById(list);
        Support.waitFor(() -> view.getAdapter().getItemCount() == rows && view.isShown());
        return view;
    }

    /**
     * Path and params of the request in the next started intent, joined by a space.
     */
    private static String opened() {
        Request api = (Request) Support.nextStarted().getSerializableExtra("music_list_api");
        return api.getPath() + " " + api.getParams();
    }

    @Test
    public void queryFillsTheListsAndTheirTapsWork() {
        RecyclerView albums = submit("glasshouse", R.id.rvAlbum, 1);
        Support.clickRow(albums, 0);
        assertEquals("album-songs.json {albumid=201}", opened());
        Support.clickRow(submit("kestrel", R.id.rvArtist, 1), 0);
        assertEquals("artist-songs.json {artistid=104}", opened());
        // The artist query emptied the album list, so each search replaces the previous results.
        assertEquals(0, albums.getAdapter().getItemCount());

        // The query is upper case, yet it matches three songs whose titles hold "lullaby" in lower
        // case, so matching ignores case.
        RecyclerView songs = submit("LULLABY", R.id.rvSong, 3);
        Support.clickRow(songs, 1);
        List<PlayRecord> playlist = PlaybackService.getInstance().getPlaylist();
        // Tapping a song appends it: the last playlist entry is the tapped song.
        assertTrue(playlist.get(playlist.size() - 1).getTitle().toLowerCase().contains("lullaby"));

        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_more).performClick();
        // Without a purchase, option 1 opens the billing dialog instead of downloading.
        Support.chooseInDialog(1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rv_sku_list).isShown());
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_more).performClick();
        // Captured after the menu opens but before option 0, so the player is the one this choice
        // starts.
        AtomicReference<ShadowMediaPlayer> player = Support.nextPlayer();
        Support.chooseInDialog(0);
        Support.assertPlaying(player, playlist.get(playlist.size() - 1).getUrl());
    }

    @Test
    public void aReturningSubscriberDownloadsFromSearch() {
        // @Before already opened search without the purchase; calling open() again after
        // registering the subscription launches screens that see it.
        BillingClient.addTestPurchase("subs", new Purchase("download_1_month", true));
        open();
        RecyclerView songs = submit("LULLABY", R.id.rvSong, 3);
        // Reads the activity's private songs list to build the expected target path for row 1.
        Song song = ReflectionHelpers.<List<Song>>getField(search, "songs").get(1);
        File file = new File(PathUtil.getRootPath() + PathUtil.getLocalPath(song.getArtist(), song.getSongName()));
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_more).performClick();
        Support.chooseInDialog(1);
        // Returns once the downloaded file appears at the root path plus the artist and song name
        // path.
        Support.waitFor(file::exists);
    }

    @Test
    public void emptyQueryDoesNothingAndNoMatchShowsTheFailText() {
        // An empty query is accepted (true) but starts no load, so the loading view stays GONE.
        assertTrue(search.onQueryTextSubmit(""));
        assertEquals(View.GONE, search.findViewById(R.id.ll_loading).getVisibility());
        // A query with no match shows the fail layout with the search_empty text.
        search.onQueryTextSubmit("zebra");
        View fail = search.findViewById(R.id.ll_load_fail);
        Support.waitFor(fail::isShown);
        assertEquals(search.getString(R.string.search_empty),
                ((TextView) fail.findViewById(R.id.tv_load_fail_text)).getText().toString());
    }
}
