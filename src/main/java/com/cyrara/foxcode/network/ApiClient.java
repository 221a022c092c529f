/*
 * Static asynchronous GET helpers for one API host, built on OkHttpUtils. The static block
 * installs a shared OkHttpClient once, when the class is first used, so every request gets the
 * header interceptor and long timeouts. Each method builds a URL and query parameters and executes
 * the call with a JsonCallback, which parses the body with Gson into the target class; downloads
 * use a FileCallBack instead. The library's onResponse, onError and onAfter are forwarded to the
 * caller's ApiCallback as onSuccess, onError and onFinish, and the library's request id is
 * ignored.
 */
package com.cyrara.foxcode.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.cyrara.foxcode.f.ArtistList;
import com.cyrara.foxcode.f.GenreList;
import com.cyrara.foxcode.f.PlaylistList;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.f.SearchResult;
import com.cyrara.foxcode.f.SongList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    static {
        // Connect, read and write timeouts are each 1000 seconds, about 16.7 minutes. The
        // interceptor sets the User-Agent on every request sent through this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000L, TimeUnit.SECONDS)
                .readTimeout(1000L, TimeUnit.SECONDS)
                .writeTimeout(1000L, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        // Registers this client with OkHttpUtils, so the helpers below use it instead of the
        // library's default.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Requests a fixed playlist JSON URL and hands the parsed PlaylistList to the callback.
     */
    public static void fetchPlaylists(@NonNull final ApiCallback<PlaylistList> callback, int page) {
        OkHttpUtils
                .get()
                .url("http://api.tunes.example/playlist.json")
                .build()
                .execute(new JsonCallback<PlaylistList>(PlaylistList.class) {

                    @Override
                    public void onAfter(int id) {
                        callback.onFinish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(PlaylistList response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * Builds the URL from the base host plus request.getPath(), so request and its params map must
     * be non-null. Every param is copied onto the query, and then the page number is added as
     * "page".
     */
    public static void fetchSongs(Request request, int page, @NonNull final ApiCallback<SongList> callback) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url("http://api.tunes.example/" + request.getPath());
        for (String key : request.getParams().keySet()) {
            System.out.println(key + " " + request.getParams().get(key));
            builder.addParams(key, request.getParams().get(key));
        }
        builder.addParams("page", String.valueOf(page));

        builder.build().execute(new JsonCallback<SongList>(SongList.class) {
            @Override
            public void onAfter(int id) {
                callback.onFinish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(SongList response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * With a request, it uses that request's path and params and sends the page number as "top".
     * With a null request, as SheetListFragment passes, it calls the fixed artists URL and sends
     * no page value.
     */
    public static void fetchArtists(Request request, @NonNull final ApiCallback<ArtistList> callback, int page) {
        GetBuilder builder;
        if (request != null) {
            builder = OkHttpUtils
                    .get()
                    .url("http://api.tunes.example/" + request.getPath());
            for (String key : request.getParams().keySet()) {
                System.out.println(key + " " + request.getParams().get(key));
                builder.addParams(key, request.getParams().get(key));
            }
            builder.addParams("top", String.valueOf(page));
        } else {
            builder = OkHttpUtils.get().url("http://api.tunes.example/artists.json");
        }
        builder.build().execute(new JsonCallback<ArtistList>(ArtistList.class) {
            @Override
            public void onAfter(int id) {
                callback.onFinish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(ArtistList response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * The keyword is sent as the "q" query parameter of the full-search URL.
     */
    public static void search(String keyword, @NonNull final ApiCallback<SearchResult> callback) {
        OkHttpUtils
                .get()
                .url("http://api.tunes.example/full-search.json")
                .addParams("q", keyword)
                .build()
                .execute(new JsonCallback<SearchResult>(SearchResult.class) {
                    @Override
                    public void onAfter(int id) {
                        callback.onFinish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(SearchResult response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * FileCallBack saves the body as destFileName inside destDir and returns that File. The
     * callback is optional, so each forward checks it for null, and progress updates are ignored.
     */
    public static void downloadFile(String url, String destDir, String destFileName, @Nullable final ApiCallback<File> callback) {
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(destDir, destFileName) {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * Requests the fixed genres URL and hands the parsed GenreList to the callback.
     */
    public static void fetchGenres(@NonNull final ApiCallback<GenreList> callback, int page) {
        OkHttpUtils
                .get()
                .url("http://api.tunes.example/genres.json")
                .build()
                .execute(new JsonCallback<GenreList>(GenreList.class) {

                    @Override
                    public void onAfter(int id) {
                        callback.onFinish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(GenreList response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }


}
