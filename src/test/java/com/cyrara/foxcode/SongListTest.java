package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.MainActivity;
import com.cyrara.foxcode.activity.OnlineMusicActivity;
import com.cyrara.foxcode.f.Album;
import com.cyrara.foxcode.f.ChartSong;
import com.cyrara.foxcode.f.Playlist;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.promo.AdLoader;
import com.cyrara.foxcode.promo.PathUtil;
import com.cyrara.foxcode.service.PlaybackService;
import com.google.android.gms.ads.formats.j;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** A song list (the 15-song playlist), its paging, taps and song menu; and the rules under it. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    private ListView list;

    /**
     * Waits until the adapter holds rows + 1 items, that is, the rows asked for plus one item
     * beyond them. A plain playlist's first page asks for 10 rows and gives 11 items.
     */
    private ActivityController<OnlineMusicActivity> openPlaylist(int rows) {
        MainActivity home = Support.launch();
        Support.waitFor(() -> home.findViewById(R.id.rvPlayList).getVisibility() == View.VISIBLE);
        Support.clickRow(home.findViewById(R.id.rvPlayList), 0);
        // The tap only records the start request, because Robolectric does not launch the
        // activity. The test builds the activity itself from that recorded intent.
        ActivityController<OnlineMusicActivity> controller =
                Robolectric.buildActivity(OnlineMusicActivity.class, Support.nextStarted()).setup();
        list = controller.get().findViewById(R.id.lv_online_music_list);
        Support.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return controller;
    }

    /**
     * Reads the adapter item at an absolute position. The cast holds only where no ad or other
     * non-song item sits at that position.
     */
    private ChartSong row(int position) {
        return (ChartSong) list.getAdapter().getItem(position);
    }

    /**
     * Test purchases and the AdLoader's ads are static and survive between tests. A purchase or ad
     * left by one test would otherwise change the next test's list.
     */
    @After
    public void clear() {
        BillingClient.clearTestPurchases();
        AdLoader.getInstance().getAds().clear();
    }

    @Test
    public void listShowsHeaderPagesToTheEndAndAddsATappedSong() {
        OnlineMusicActivity screen = openPlaylist(10).get();
        assertEquals(row(1).getArtistName(), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Selecting the last of the 11 items reaches the end of the first page, which fetches page
        // 2. With 10 songs per page, the 15 songs give 16 items.
        list.setSelection(10);
        Support.waitFor(() -> list.getAdapter().getCount() == 16);
        list.setSelection(15);
        Support.waitFor(() -> !list.isLayoutRequested());
        assertEquals(16, list.getAdapter().getCount());

        int before = PlaybackService.getInstance().getPlaylist().size();
        // The tapped song is appended: it lands at index before, the old size, not at the front.
        shadowOf(list).performItemClick(2);
        assertEquals(before + 1, PlaybackService.getInstance().getPlaylist().size());
        assertEquals(row(2).getTitle(), PlaybackService.getInstance().getPlaylist().get(before).getTitle());
        assertEquals("Added to playlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuPlaysShowsInfoAndDownloadsOnlyForASubscriber() {
        ActivityController<OnlineMusicActivity> controller = openPlaylist(10);
        ChartSong song = row(1);
        // getChildAt counts visible views, so child 1 is adapter position 1 only while the list is
        // scrolled to the top, as it is here.
        list.getChildAt(1).findViewById(R.id.btn_more).performClick();
        // Menu entry 1 shows the song's info in a message dialog, and entry 2 is download.
        Support.chooseInDialog(1);
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(info.getText().toString().contains(song.getAlbumTitle()));
        list.getChildAt(1).findViewById(R.id.btn_more).performClick();
        Support.chooseInDialog(2);
        // Without a purchase, download opens the subscription list instead and no file is written.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rv_sku_list).isShown());
        File file = new File(PathUtil.getRootPath() + PathUtil.getLocalPath(song.getArtistName(), song.getTitle()));
        assertFalse(file.exists());

        BillingClient.addTestPurchase("subs", new Purchase("download_1_month", true));
        controller.pause().resume();
        list.getChildAt(1).findViewById(R.id.btn_more).performClick();
        Support.chooseInDialog(2);
        // The download runs off the main thread, so the test polls for the file.
        Support.waitFor(file::exists);
        list.getChildAt(1).findViewById(R.id.btn_more).performClick();
        // Once the file exists the menu shows only 2 entries, and entry 0 is still play.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

        // The create listener must be in place before play is chosen; otherwise the player is made
        // without the test capturing its shadow.
        AtomicReference<ShadowMediaPlayer> player = Support.nextPlayer();
        Support.chooseInDialog(0);
        Support.assertPlaying(player, song.getSong().getMp3Url());
    }

    @Test
    public void adsAreSpreadThroughTheFirstPageAndRemovedForASubscriber() {
        // Three ads are queued before the list opens. The 12 rows are the 10 songs of the first
        // page plus the two ads found at positions 4 and 8, so one of the three ads is not placed.
        for (int i = 0; i < 3; i++) AdLoader.getInstance().getAds().add(new j());
        ActivityController<OnlineMusicActivity> controller = openPlaylist(12);
        assertTrue(list.getAdapter().getItem(4) instanceof j);
        assertTrue(list.getAdapter().getItem(8) instanceof j);
        BillingClient.addTestPurchase("subs", new Purchase("download_1_month", true));
        controller.pause().resume();
        // With the subscription the ads go, leaving 10 songs plus the one extra item, which makes
        // 11.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void aFailedOrEmptyFirstPageShowsTheFailView() {
        Support.launch();
        Request missing = new Gson().fromJson("{\"id\":\"99\"}", Playlist.class).getSongsRequest();
        Request empty = new Gson().fromJson("{\"id\":\"206\"}", Album.class).getSongRequest();
        for (Request request : new Request[] {missing, empty}) {
            // Building the screen straight from this intent skips the home-screen tap that the
            // other tests use.
            Intent intent = new Intent().putExtra("music_list_type", 0).putExtra("music_list_api", request);
            OnlineMusicActivity screen = Robolectric.buildActivity(OnlineMusicActivity.class, intent).setup().get();
            Support.waitFor(() -> screen.findViewById(R.id.ll_load_fail).getVisibility() == View.VISIBLE);
        }
    }
}
