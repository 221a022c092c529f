/*
 * Receives ApiClient results as parsed data or an error, plus an optional finish hook.
 */
package com.cyrara.foxcode.network;

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T response);
    public abstract void onError(Exception error);
    public void onFinish() {

    }
}
