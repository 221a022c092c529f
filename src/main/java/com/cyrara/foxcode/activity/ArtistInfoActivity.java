/*
 * Shows one artist's details in a vertical container. start puts the Artist into the intent under
 * "ting_uid", and onCreate reads it back, sets the load state to success and hands it to
 * showArtistInfo. That method appends up to three views (an image, a name line and a link line),
 * each only when its field is non-empty. When none were added, it switches to the fail view with
 * an empty-info message. No request is made here, and everything shown comes from the passed
 * Artist.
 */
package com.cyrara.foxcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.enums.LoadState;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.promo.LoadStateHelper;
import com.cyrara.foxcode.promo.annotation.ViewId;

public class ArtistInfoActivity extends BaseActivity {

    @ViewId(id = R.id.sv_artist_info)
    private ScrollView scrollView;
    @ViewId(id = R.id.ll_loading)
    private LinearLayout loadingView;
    @ViewId(id = R.id.ll_load_fail)
    private LinearLayout loadFailView;
    @ViewId(id = R.id.ll_artist_info_container)
    private LinearLayout infoContainer;

    /**
     * The extra is read back with getSerializableExtra under the same key in onCreate, so the key
     * and the type must change together on both sides.
     */
    public static void start(Context context, Artist artist) {
        Intent intent = new Intent(context, ArtistInfoActivity.class);
        intent.putExtra("ting_uid", artist);
        context.startActivity(intent);
    }

    private void showArtistInfo(Artist artist) {
        String artistName = artist.getArtist();
        String imageUrl = artist.getImage();
        String summary = artist.getUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            // Glide is given the application context, and the default artist drawable is shown
            // both while loading and when the load fails.
            Glide.with(getApplicationContext()).load(imageUrl).placeholder(R.drawable.default_artist)
                    .error(R.drawable.default_artist).into(imageView);
            infoContainer.addView(imageView);
        }
        if (!TextUtils.isEmpty(artistName)) {
            setTitle(artistName);
            // The view is inflated against infoContainer with attachToRoot false, so it gets the
            // container's layout params but is attached only by the addView call that follows.
            TextView artistNameView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_artist_info, infoContainer, false);
            artistNameView.setText(getString(R.string.artist_info_name, artistName));
            infoContainer.addView(artistNameView);
        }
        if (!TextUtils.isEmpty(summary)) {
            TextView artistSummaryView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_artist_info, infoContainer, false);
            artistSummaryView.setLinkTextColor(ContextCompat.getColor(this, R.color.blue));
            artistSummaryView.setMovementMethod(LinkMovementMethod.getInstance());
            // The whole label is a single URLSpan over the artist URL. LinkMovementMethod, set
            // above, is what makes the span respond to taps; without it a tap would do nothing.
            SpannableString spannableString = new SpannableString("More information");
            spannableString.setSpan(new URLSpan(summary), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            artistSummaryView.setText(spannableString);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            artistSummaryView.setLayoutParams(params);
            infoContainer.addView(artistSummaryView);
        }
        // The child count doubles as the emptiness check: an Artist whose image, name and URL are
        // all blank leaves 0 children, which shows the fail view with the artist_info_empty text.
        if (infoContainer.getChildCount() == 0) {
            LoadStateHelper.setLoadState(scrollView, loadingView, loadFailView, LoadState.LOAD_FAIL);
            ((TextView) loadFailView.findViewById(R.id.tv_load_fail_text)).setText(R.string.artist_info_empty);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_info);
        Artist artist = (Artist) getIntent().getSerializableExtra("ting_uid");
        LoadStateHelper.setLoadState(scrollView, loadingView, loadFailView,
                LoadState.LOAD_SUCCESS);
        showArtistInfo(artist);
    }
}
