package com.cyrara.foxcode.network;

import okhttp3.Response;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

public abstract class JsonCallback<T> extends Callback<T> {
    private Gson gson;
    private Class<T> type;

    public JsonCallback(Class<T> clazz) {
        this.type = clazz;
        gson = new Gson();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            String responseString = response.body().string();
            return gson.fromJson(responseString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
