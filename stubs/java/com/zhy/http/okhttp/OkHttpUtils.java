// Stand-in for the okhttputils client library (not served here): keeps the shared
// OkHttpClient and starts GET requests.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client != null ? client : new OkHttpClient());
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    // Used by RequestCall; falls back to a default client if initClient was never called.
    public static OkHttpClient getOkHttpClient() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    initClient(null);
                }
            }
        }
        return instance.client;
    }
}
