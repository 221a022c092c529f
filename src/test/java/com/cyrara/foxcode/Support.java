package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.cyrara.foxcode.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.catalogue.CatalogueServer;

/** Starts the catalogue stand-in once, points the app at it by the JVM proxy settings, and drives screens. */
final class Support {

    static MainActivity launch() {
        if (System.getProperty("http.proxyPort") == null) {
            System.setProperty("http.proxyPort", String.valueOf(CatalogueServer.start(0)));
            System.setProperty("http.proxyHost", "127.0.0.1");
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time. Each pass runs 20 ms of main-looper time, then
        // sleeps 10 ms of real time so background threads can deliver their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent nextStarted() {
        // Takes one start request out of Robolectric's record, so two calls do not return the same
        // intent. It gives null when none is left, and open would then fail on getComponent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity that the app asked to start last, checking its class. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets any URL play, and gives the shadow of the next player that the app creates. */
    static AtomicReference<ShadowMediaPlayer> nextPlayer() {
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        // Every data source reports a length of 1000 ms with no preparation delay, so preparing
        // and starting succeed for any URL. Both settings are static and stay in place for later
        // players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
        return player;
    }

    static void assertPlaying(AtomicReference<ShadowMediaPlayer> player, String url) {
        // Waits for a player to be created and to reach STARTED before comparing its data source.
        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), player.get().getDataSource());
    }

    /** Picks entry `which` of the latest (support) dialog's list. */
    static void chooseInDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
    }

    static void clickRow(RecyclerView view, int position) {
        // The holder exists only after the row is laid out, which happens on the main looper,
        // hence the wait.
        view.scrollToPosition(position);
        waitFor(() -> view.findViewHolderForAdapterPosition(position) != null);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
