/*
 * Shows the about screen as a preference list. onCreate loads the layout and puts
 * AboutPreferenceFragment in its container. The fragment inflates preference_about, looks up six
 * entries by key, fills in the version summary and sends clicks on five of the entries to one
 * listener. The share entry opens a chooser with a text message, star opens a URL from resources,
 * and the three link entries open whatever URL is written as their own summary.
 */
package com.cyrara.foxcode.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.cyrara.americancelebrity.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // replace is used instead of add, so when the activity is recreated the restored fragment
        // is swapped out rather than a second one being stacked on the container.
        getFragmentManager().beginTransaction()
                .replace(R.id.ll_fragment_container, new AboutPreferenceFragment()).commit();
    }

    public static class AboutPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
        private Preference versionPref;
        private Preference sharePref;
        private Preference starPref;
        private Preference weiboPref;
        private Preference jianshuPref;
        private Preference githubPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_about);
            // findPreference returns null for a key that is missing from preference_about, and
            // bindClickListeners dereferences all five clickable entries, so these keys must match
            // the XML.
            versionPref = findPreference("version");
            sharePref = findPreference("share");
            starPref = findPreference("star");
            weiboPref = findPreference("weibo");
            jianshuPref = findPreference("jianshu");
            githubPref = findPreference("github");
            versionPref.setSummary("v 1.3");
            bindClickListeners();
        }

        /**
         * The version entry gets no listener, so a click on it never reaches onPreferenceClick.
         */
        private void bindClickListeners() {
            sharePref.setOnPreferenceClickListener(this);
            starPref.setOnPreferenceClickListener(this);
            weiboPref.setOnPreferenceClickListener(this);
            jianshuPref.setOnPreferenceClickListener(this);
            githubPref.setOnPreferenceClickListener(this);
        }

        private void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        private void shareApp() {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app, getString(R.string.app_name)));
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The action is chosen by comparing identity against the stored entries, and returning
            // false for anything else leaves the click to the framework. For the weibo, jianshu
            // and github entries the summary text itself is the URL, so editing a summary in the
            // XML changes where that link goes.
            String url = "";
            if (preference == sharePref) {
                shareApp();
                return true;
            } else if (preference == starPref) {
                url = getString(R.string.about_project_url);
            } else if (preference == weiboPref || preference == jianshuPref || preference == githubPref) {
                url = preference.getSummary().toString();
            } else {
                return false;
            }
            openUrl(url);
            return true;
        }
    }
}
