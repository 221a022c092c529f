/*
 * Starts the artist info screen from the home activity with an Artist parsed from JSON by Gson,
 * then checks the views it builds. A full artist fills the container with three children in order
 * (image, name, link) and gives its name as the screen title; an empty object hides the scroll
 * view and shows the fail layout instead.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.ArtistInfoActivity;
import com.cyrara.foxcode.f.Artist;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Artist info shows image, name and link; an empty artist shows the fail view and its message. */
@RunWith(RobolectricTestRunner.class)
public class ArtistInfoTest {

    /**
     * Fields missing from the JSON are left as the Artist object has them, so "{}" gives an artist
     * with no name, image or url set.
     */
    private static ArtistInfoActivity show(String json) {
        ArtistInfoActivity.start(Support.launch(), new Gson().fromJson(json, Artist.class));
        return Support.open(ArtistInfoActivity.class);
    }

    @Test
    public void artistShowsImageNameAndLink() {
        ArtistInfoActivity info = show("{\"artist\":\"Mira Vell\",\"image1\":\"http://api.tunes.example/art/101.png\","
                + "\"url\":\"http://api.tunes.example/media/301.mp3\"}");
        LinearLayout container = info.findViewById(R.id.ll_artist_info_container);
        assertEquals(View.VISIBLE, info.findViewById(R.id.sv_artist_info).getVisibility());
        // Three children: the image from image1, the "Name: " label, and the link text.
        assertEquals(3, container.getChildCount());
        assertEquals(ImageView.class, container.getChildAt(0).getClass());
        assertEquals("Name: Mira Vell", ((TextView) container.getChildAt(1)).getText().toString());
        Spanned link = (Spanned) ((TextView) container.getChildAt(2)).getText();
        // The link's URLSpan carries the artist's url field, here the mp3 address, not the image
        // address.
        assertEquals("http://api.tunes.example/media/301.mp3", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        assertEquals("Mira Vell", info.getTitle().toString());
    }

    @Test
    public void emptyArtistShowsTheFailViewAndItsMessage() {
        ArtistInfoActivity info = show("{}");
        // With nothing to show, the scroll view is GONE rather than empty, and the fail text is
        // the empty-artist message.
        assertEquals(View.GONE, info.findViewById(R.id.sv_artist_info).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_load_fail).getVisibility());
        assertEquals(info.getString(R.string.artist_info_empty),
                ((TextView) info.findViewById(R.id.tv_load_fail_text)).getText().toString());
    }
}
