/*
 * Bitmap helpers that blur a bitmap, scale it, or crop it to a circle.
 */
package com.cyrara.foxcode.promo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Each method returns null for a null source, so callers can fall back to a default image.
 */
public class BitmapUtil {
    /**
     * The number of pixels averaged on each side, so a full window spans 17 pixels.
     */
    private static final int BLUR_RADIUS = 8;

    public static Bitmap blur(Bitmap source) {
        if (source == null) return null;
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two passes make a box blur: rows are blurred from pixels into rows, then columns are
        // blurred from rows back into pixels, which ends up holding the result.
        for (int y = 0; y < h; y++) blurLine(pixels, rows, y * w, 1, w);
        for (int x = 0; x < w; x++) blurLine(rows, pixels, x, w, h);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    // Averages each pixel of one line with its neighbours within BLUR_RADIUS, channel by channel.
    private static void blurLine(int[] in, int[] out, int start, int step, int length) {
        for (int i = 0; i < length; i++) {
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            // The window is clipped at the line ends, so n varies: at i = 0 with length 100 it
            // covers j = 0 to 8 and n = 9, while in the middle n = 17.
            for (int j = Math.max(0, i - BLUR_RADIUS); j <= Math.min(length - 1, i + BLUR_RADIUS); j++, n++) {
                int c = in[start + j * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
        }
    }

    public static Bitmap resize(Bitmap source, int width, int height) {
        return source == null ? null : Bitmap.createScaledBitmap(source, width, height, true);
    }

    // Crops the centre of the bitmap to a circle on a transparent square.
    public static Bitmap toRound(Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offset is negative on the longer side, so the centre falls inside the circle: a 200
        // by 100 source gives size 100 and is drawn at x = -50, y = 0.
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
        return out;
    }
}
