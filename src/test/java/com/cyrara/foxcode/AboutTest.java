/*
 * Drives the About screen from the home menu and checks its preferences: the version summary, the
 * share chooser and the two link intents. Each click goes through the preference's own click
 * listener, and the intent it starts is read back with Support.nextStarted.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.AboutActivity;
import com.cyrara.foxcode.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About shows the version, shares the app and opens its links. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Invokes the preference's click listener directly, requires it to report the click as handled
     * (true), and returns the intent that click started.
     */
    private static Intent click(AboutActivity.AboutPreferenceFragment f, String key) {
        Preference pref = f.findPreference(key);
        assertTrue(pref.getOnPreferenceClickListener().onPreferenceClick(pref));
        return Support.nextStarted();
    }

    @Test
    public void aboutShowsVersionSharesAndOpensLinks() {
        MainActivity a = Support.launch();
        shadowOf(a).clickMenuItem(R.id.action_about);
        AboutActivity about = Support.open(AboutActivity.class);
        // Runs pending main-thread work so the preference fragment is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        AboutActivity.AboutPreferenceFragment f = (AboutActivity.AboutPreferenceFragment)
                about.getFragmentManager().findFragmentById(R.id.ll_fragment_container);
        assertEquals("v 1.3", f.findPreference("version").getSummary().toString());

        // Sharing wraps an ACTION_SEND intent in a chooser; the inner intent's text must contain
        // the app name.
        Intent chooser = click(f, "share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(about.getString(R.string.app_name)));

        // The GitHub link opens exactly the URL shown as the preference's own summary, so the two
        // must match.
        Intent github = click(f, "github");
        assertEquals(Intent.ACTION_VIEW, github.getAction());
        assertEquals(f.findPreference("github").getSummary().toString(), github.getDataString());

        Intent star = click(f, "star");
        assertEquals(Intent.ACTION_VIEW, star.getAction());
        assertEquals(about.getString(R.string.about_project_url), star.getDataString());
    }
}
