/*
 * Checks BitmapLoader's thumbnail, blur and round bitmaps of play records, plus the stored rate
 * flag, under native graphics. Records are built from a type, an added time and a url; a record
 * with no usable image falls back to the default drawable, and repeated requests return the same
 * cached Bitmap instance. Images come either from a PNG written to a temporary file or from a
 * stream registered for a media artwork URI, both a 40 by 40 picture, red on the left and blue on
 * the right.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.promo.BitmapLoader;
import com.cyrara.foxcode.promo.MediaUtil;
import com.cyrara.foxcode.promo.PlayerHelper;
import com.cyrara.foxcode.promo.RatePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/** Artwork of a play record (thumbnail, blur, round), cached, with defaults; rate flag. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {
    /**
     * A fresh folder per test for the image file; JUnit deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The loader is a shared singleton, so assertSame can compare results across separate calls.
     */
    private final BitmapLoader loader = BitmapLoader.getInstance();
    /**
     * Round images are squares of half the screen width; e.g. a 480-pixel-wide screen gives 240 by
     * 240.
     */
    private final int side = PlayerHelper.getScreenWidth() / 2;

    /**
     * mediaId goes into the added time: for a type 0 record the loader looks up artwork by that
     * value, as the media test shows with id 9.
     */
    private static PlayRecord record(int type, long mediaId, String url) {
        PlayRecord r = new PlayRecord();
        r.setType(type);
        r.setAddedTime(mediaId);
        r.setUrl(url);
        return r;
    }

    /**
     * Left 20 columns red, right 20 blue, so blurring mixes the colours only near column 20.
     */
    private static byte[] redBluePng() {
        Bitmap src = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 40; y++) src.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Compares one "WxH" string, so a failure prints both sizes together.
     */
    private static void assertSize(int w, int h, Bitmap b) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void recordsWithoutImageGetCachedDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap def = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_img_default);
        // An empty url with type 1 gives the default image at its own size.
        Bitmap thumb = loader.getThumbnail(record(1, 0, ""));
        assertSize(def.getWidth(), def.getHeight(), thumb);
        assertSame(thumb, loader.getThumbnail(record(1, 0, "")));
        Bitmap round = loader.getRound(record(1, 0, ""));
        assertSize(side, side, round);
        // Corner pixel fully transparent: the round cut leaves everything outside the circle
        // clear.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertSame(round, loader.getRound(record(1, 0, "")));
        // A type 0 record with id 8, which has no registered artwork, falls back to the very same
        // cached default thumbnail.
        assertSame(thumb, loader.getThumbnail(record(0, 8, null)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // native decodeFile needs --add-opens java.base/java.io
    public void imageFileIsThumbnailedAndBlurred() throws Exception {
        File file = tmp.newFile("art.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(redBluePng());
        }
        PlayRecord r = record(1, 0, file.getPath());
        // The 40 by 40 source comes back at its own 40 by 40 size.
        assertSize(40, 40, loader.getThumbnail(r));
        Bitmap blur = loader.getBlur(r);
        // Column 20 sits on the colour border, so after blurring it holds both red and blue;
        // column 0 is far enough away to stay nearly pure red.
        int edge = blur.getPixel(20, 20), left = blur.getPixel(0, 20);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 50 && Color.blue(edge) > 50);
        assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 50);
    }

    @Test
    public void mediaArtworkIsCutRound() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean closed = new AtomicBoolean();
        // The stream is registered for the artwork URI of id 9; the overridden close records that
        // the loader closed it after reading.
        shadowOf(app.getContentResolver()).registerInputStream(MediaUtil.getArtworkUri(9),
                new ByteArrayInputStream(redBluePng()) {
                    @Override
                    public void close() {
                        closed.set(true);
                    }
                });
        Bitmap round = loader.getRound(record(0, 9, null));
        assertSize(side, side, round);
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        // Centre opaque, corner clear: the artwork fills the circle and nothing outside it.
        assertEquals(255, Color.alpha(round.getPixel(side / 2, side / 2)));
        assertTrue(closed.get());
    }

    @Test
    public void rateFlagIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        RatePreferences prefs = new RatePreferences(app);
        assertFalse(prefs.isRated());
        prefs.setRated(true);
        // A new RatePreferences reads the flag back, so it is stored, not just held in the first
        // instance.
        assertTrue(new RatePreferences(app).isRated());
    }
}
