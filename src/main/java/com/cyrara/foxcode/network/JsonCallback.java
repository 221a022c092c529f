/*
 * Request-library callback that reads the whole response body as text and uses Gson to turn it
 * into an instance of the class given to the constructor.
 */
package com.cyrara.foxcode.network;

import okhttp3.Response;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class JsonCallback<T> extends Callback<T> {
    private Gson gson;
    private Class<T> type;

    public JsonCallback(Class<T> clazz) {
        this.type = clazz;
        gson = new Gson();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        try {
            String responseString = response.body().string();
            // Any read or parse failure is printed and then rethrown, so the request fails instead
            // of delivering a result.
            return gson.fromJson(responseString, type);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
