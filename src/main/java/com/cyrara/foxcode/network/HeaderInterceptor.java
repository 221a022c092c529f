/*
 * OkHttp interceptor that gives each outgoing request a User-Agent built from the device's brand,
 * model and Android release.
 */
package com.cyrara.foxcode.network;

import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    /**
     * For example, brand "acme", model "x1" and release "9" give "acme/x1/9".
     */
    private String userAgent() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String release = Build.VERSION.RELEASE;


        return new StringBuilder(brand)
                .append("/").append(model)
                .append("/")
                .append(release)
                .toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already set rather than adding a second one.
        Request request = chain.request()
                .newBuilder()
                .header("User-Agent", userAgent())
                .build();
        return chain.proceed(request);
    }
}
