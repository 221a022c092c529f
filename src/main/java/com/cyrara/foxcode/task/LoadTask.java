/*
 * Starts playback of a bare title and URL through the PlaybackService singleton, then reports
 * success with no result.
 */
package com.cyrara.foxcode.task;

import android.content.Context;

import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.service.PlaybackService;

/**
 * Plays a URL under a title.
 */
public class LoadTask extends MusicTask<Void> {
    private final String title;
    private final String url;

    public LoadTask(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    @Override
    protected void run() {
        // Only title and url are set; every other record field keeps its default.
        PlayRecord record = new PlayRecord();
        record.setTitle(title);
        record.setUrl(url);
        PlaybackService.getInstance().play(record);
        onSuccess(null);
    }
}
