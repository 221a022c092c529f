package com.cyrara.foxcode.task;

import android.content.Context;

/**
 * A task: execute() calls onStart(), then run(), which hands its result to onSuccess on the main
 * thread.
 */
public abstract class MusicTask<T> {
    protected final Context context;

    protected MusicTask(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    protected abstract void run();

    public void execute() {
        onStart();
        run();
    }
}
