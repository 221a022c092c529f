/*
 * Supplies cover images for play records in three styles, plain, blurred and round, from an
 * in-memory LRU cache sized to an eighth of the heap. loadBitmap builds a key from the record and
 * style and returns a cached bitmap when present; otherwise it decodes the image from the media
 * store (type 0) or a file path (type 1) and applies the style. Records that yield no key or no
 * image get a default picture for the style, cached under its own key. init must be called with a
 * Context before any getter, since loading reads resources through it.
 */
package com.cyrara.foxcode.promo;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.PlayRecord;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    private Context context;

    private BitmapLoader()
    {
        // Heap limit in KB; a 256 MB heap gives 262144 KB and a cache limit of 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);

        int cacheSize = maxMemory/8;

        cache = new LruCache<String, Bitmap>(cacheSize){
            protected int sizeInKb(String key, Bitmap value)
            {
                // Sizes are in KB to match the cache limit; from KitKat the allocation count is
                // used, which can exceed the byte count for reused bitmaps.
                int size = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? value.getAllocationByteCount() : value.getByteCount();
                size /= 1024;
                return size;
            }

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeInKb(key, value);
            }
        };
    }

    private Bitmap loadFromMediaStore(long trackId)
    {
        ContentResolver resolver = context.getContentResolver();
        Uri artworkUri = MediaUtil
                .getArtworkUri(trackId);
        InputStream is = null;
        try {
            is = resolver.openInputStream(artworkUri);
        } catch (FileNotFoundException e) {
            //return null to tell the invoker that system has no image
            return null;
        }
        // RGB_565 stores 2 bytes per pixel instead of 4, halving what each cover costs in the
        // cache, at the price of dropping alpha.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap result = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            // the bitmap is already decoded
        }
        return result;
    }

    private enum ImageStyle{
        /**
         * The suffix keeps one cache entry per style for the same record; THUMBNAIL uses the bare
         * key.
         */
        THUMBNAIL(""), BLUR("#BLUR"), ROUND("#ROUND");

        private String suffix;

        private ImageStyle(String suffix)
        {
            this.suffix = suffix;
        }
    }

    private String cacheKey(PlayRecord record, ImageStyle style)
    {
        if(record == null)
        {
            return null;
        }
        // type 0 is keyed by its media id, type 1 by its file path
        String key = null;
        // Type 0 needs a positive added time, which loadStyled passes to the media store as the
        // track id; added time 1234 with BLUR gives the key "1234#BLUR", and a type 1 path p with
        // ROUND gives "p#ROUND".
        if(record.getType() == 0 && record.getAddedTime() > 0)
        {
            key = String.valueOf(record.getAddedTime());
        }else if(record.getType() == 1 && !TextUtils.isEmpty(record.getUrl()))
        {
            key = record.getUrl();
        }else
        {
            return null;
        }
        return key + style.suffix;
    }

    private Bitmap defaultBitmap(ImageStyle style)
    {
        switch (style)
        {
            case BLUR:
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page_default_bg);
            case ROUND:
                // The round default is scaled to half the screen width on each side, like loaded
                // round covers, but toRound is not applied to it.
                return BitmapUtil.resize(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page_default_cover),
                        PlayerHelper.getScreenWidth() / 2,
                        PlayerHelper.getScreenWidth() / 2);
            default:
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_img_default);
        }
    }

    private Bitmap decodeFromPath(String path)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap loadStyled(PlayRecord record, ImageStyle style)
    {
        Bitmap source;
        // Only types 0 and 1 reach here, because cacheKey returns null for any other type, so
        // every non-zero type here is 1.
        if(record.getType() == 0)
        {
            source = loadFromMediaStore(record.getAddedTime());
        }else
        {
            source = decodeFromPath(record.getUrl());
        }

        switch (style)
        {
            case BLUR:
                return BitmapUtil.blur(source);
            case ROUND:
                return BitmapUtil.toRound(BitmapUtil.resize(source, PlayerHelper.getScreenWidth() / 2,
                        PlayerHelper.getScreenWidth() / 2));
            default:
                return source;
        }
    }

    private Bitmap loadBitmap(PlayRecord record, ImageStyle style)
    {
        String cacheKey = cacheKey(record, style);
        if(TextUtils.isEmpty(cacheKey))
        {
            // Records without a key share one default per style, cached as "null#BLUR",
            // "null#ROUND" or "null" for thumbnails.
            String defaultCacheKey = ("null" + style.suffix);
            Bitmap result = cache.get(defaultCacheKey);
            if(result != null)
            {
                return result;
            }
            result = defaultBitmap(style);
            cache.put(defaultCacheKey, result);
            return result;
        }else
        {
            Bitmap result = cache.get(cacheKey);
            if(result != null)
            {
                return result;
            }
            result = loadStyled(record, style);
            // A null result is not cached, so the record is tried again on the next call, and the
            // keyless branch returns the shared default for the style.
            if(result != null)
            {
                cache.put(cacheKey, result);
                return result;
            }
            return loadBitmap(null, style);
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * ensures the instance is created once.
     */
    private static class InstanceHolder
    {
        private static BitmapLoader INSTANCE = new BitmapLoader();
    }

    private LruCache<String, Bitmap> cache;

    public static BitmapLoader getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context)
    {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public Bitmap getThumbnail(PlayRecord record)
    {
        return loadBitmap(record, ImageStyle.THUMBNAIL);
    }

    public Bitmap getBlur(PlayRecord record)
    {
        return loadBitmap(record, ImageStyle.BLUR);
    }

    public Bitmap getRound(PlayRecord record)
    {
        return loadBitmap(record, ImageStyle.ROUND);
    }
}
