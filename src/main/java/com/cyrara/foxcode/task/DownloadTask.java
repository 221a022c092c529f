/*
 * Downloads a song's mp3 through ApiClient and reports back through the MusicTask callbacks. The
 * public constructor unpacks a ChartSong into artist, title and url, while the package-private one
 * takes them directly for subclasses such as DownloadSongTask.
 */
package com.cyrara.foxcode.task;

import android.app.Activity;
import android.content.Context;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.f.ChartSong;
import com.cyrara.foxcode.network.ApiCallback;
import com.cyrara.foxcode.network.ApiClient;
import com.cyrara.foxcode.promo.PathUtil;
import com.cyrara.foxcode.promo.ToastUtil;

import java.io.File;

/**
 * Saves a song's mp3 to PathUtil.getRootPath() + PathUtil.getLocalPath(artist, title).
 */
public class DownloadTask extends MusicTask<Void> {
    private final String artist;
    private final String title;
    private final String url;

    public DownloadTask(Context context, ChartSong track) {
        this(context, track.getArtistName(), track.getTitle(), track.getSong().getMp3Url());
    }

    DownloadTask(Context context, String artist, String title, String url) {
        super(context);
        this.artist = artist;
        this.title = title;
        this.url = url;
    }

    @Override
    protected void run() {
        // The file name comes from artist and title alone, so two songs sharing both map to one
        // path.
        ApiClient.downloadFile(url, PathUtil.getRootPath(), PathUtil.getLocalPath(artist, title),
                new ApiCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // The result type is Void, so success carries null and the downloaded File
                        // is not passed on.
                        DownloadTask.this.onSuccess(null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // dismissLoading needs an Activity, so with any other Context the loading
                        // indicator is left alone; onSuccess is not called on this path.
                        if (context instanceof Activity) ToastUtil.dismissLoading((Activity) context);
                        ToastUtil.show(R.string.load_fail);
                    }
                });
    }
}
