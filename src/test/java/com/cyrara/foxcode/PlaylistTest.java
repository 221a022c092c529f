/*
 * Seeds the PlaybackService playlist with two records, opens the playlist screen from the home
 * menu, and checks that rows follow playlist order, that a row tap plays that record's url, and
 * that the row menu's first option removes the record from the live list.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.MainActivity;
import com.cyrara.foxcode.activity.PlaylistActivity;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.service.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The playlist lists what was added; a tap plays it; "Remove" removes it. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    @Test
    public void playlistListsPlaysAndRemoves() {
        MainActivity home = Support.launch();
        // getPlaylist gives the service's live list: it is cleared here, and the removal below is
        // seen through this same reference.
        List<PlayRecord> playlist = PlaybackService.getInstance().getPlaylist();
        playlist.clear();
        for (String title : new String[] {"Morning Glass", "Night Market"}) {
            PlayRecord record = new PlayRecord();
            record.setType(1);
            record.setTitle(title);
            // URLs end in the title length, 13 and 12, so the two records have different URLs to
            // tell apart during playback.
            record.setUrl("http://api.tunes.example/media/" + title.length() + ".mp3");
            PlaybackService.getInstance().addSong(record);
        }
        shadowOf(home).clickMenuItem(R.id.action_playlist);
        ListView list = Support.open(PlaylistActivity.class).findViewById(R.id.lv_playlist);
        Support.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Night Market", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        // Captures the next player before the tap that starts it.
        AtomicReference<ShadowMediaPlayer> player = Support.nextPlayer();
        shadowOf(list).performItemClick(1);
        Support.assertPlaying(player, playlist.get(1).getUrl());

        list.getChildAt(0).findViewById(R.id.btn_more).performClick();
        Support.chooseInDialog(0);
        // Removing row 0 drops Morning Glass, leaving Night Market as the only row.
        assertEquals(1, playlist.size());
        Support.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Night Market", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
