/*
 * Shows one paged online song list under a chart header, mixing native ad items into the first
 * page unless the user has purchased. initViews reads the list Request from the intent, builds the
 * header and list, and calls onLoadMore. onLoadMore fetches page pageIndex through ApiClient and
 * hands it to onMusicLoaded, and the list calls it again for more rows. displayItems is shared
 * with the adapter and holds both ChartSong rows and ad objects, so every change to it is followed
 * by notifyDataSetChanged. Tapping a row adds it to the PlaybackService playlist after a
 * subscription check, and the item dialog plays, describes or downloads it.
 */
package com.cyrara.foxcode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.adapter.GenreAdapter;
import com.cyrara.foxcode.adapter.GenreItemListener;
import com.cyrara.foxcode.enums.LoadState;
import com.cyrara.foxcode.task.AddToPlaylistTask;
import com.cyrara.foxcode.task.DownloadTask;
import com.cyrara.foxcode.task.LoadTask;
import com.cyrara.foxcode.f.Chart;
import com.cyrara.foxcode.f.ChartSong;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.f.SongList;
import com.cyrara.foxcode.network.ApiCallback;
import com.cyrara.foxcode.network.ApiClient;
import com.cyrara.foxcode.promo.AdLoader;
import com.cyrara.foxcode.promo.BillingDialog;
import com.cyrara.foxcode.promo.BillingManager;
import com.cyrara.foxcode.promo.BitmapUtil;
import com.cyrara.foxcode.promo.BooleanCallback;
import com.cyrara.foxcode.promo.ChartConverter;
import com.cyrara.foxcode.promo.LoadStateHelper;
import com.cyrara.foxcode.promo.PathUtil;
import com.cyrara.foxcode.promo.PlayerHelper;
import com.cyrara.foxcode.promo.ToastUtil;
import com.cyrara.foxcode.promo.annotation.ViewId;
import com.cyrara.foxcode.service.PlaybackService;
import com.cyrara.foxcode.widget.AutoLoadListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineMusicActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, GenreItemListener, AutoLoadListView.OnLoadListener {

    /**
     * Gap between ads, set by insertAds on the first page; being static, it is shared by every
     * instance of this activity.
     */
    public static int adSpacing;
    /**
     * Chart converted from the latest page; it is replaced on every non-empty page and read by
     * bindHeaderInfo on page 1.
     */
    public Chart musicInfo;
    private int listType;
    private Request listApi;
    private List<ChartSong> musicList = new ArrayList<>();
    /**
     * Rows the adapter shows, ChartSong items mixed with ad objects, so positions here do not
     * match indexes in musicList.
     */
    private List<Object> displayItems = new ArrayList<>();
    private List<com.google.android.gms.ads.formats.j> adList = new ArrayList<>();
    /**
     * The adapter is built on displayItems itself, so edits to that list appear once
     * notifyDataSetChanged is called.
     */
    private GenreAdapter adapter = new GenreAdapter(displayItems);
    /**
     * Next page to request, starting at 1; it is advanced only after a non-empty page, so a failed
     * page is asked for again on the next load.
     */
    private int pageIndex = 1;
    /**
     * True while the next loaded page should get ads; onCreate clears it for purchasers so no ads
     * are ever inserted for them.
     */
    private boolean firstPage = true;
    @ViewId(R.id.lv_online_music_list)
    private AutoLoadListView listView;
    @ViewId(R.id.ll_loading)
    private LinearLayout loadingLayout;
    @ViewId(R.id.ll_load_fail)
    private LinearLayout loadFailLayout;
    private View headerView;
    /**
     * Song whose dialog was opened last by showItemDialog.
     */
    ChartSong selectedMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_music);
        //If user has purchased, remove Ads
        if (BillingManager.getInstance().isPurchased()) {
            firstPage = false;
        }
    }

    /**
     * Shows loading, then adds the song only if checkSubscribed reports success; the task's
     * PlayRecord goes to PlaybackService and a toast confirms it.
     */
    private void addToPlaylist(ChartSong onlineMusic) {
        showLoading();
        checkSubscribed(new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    new AddToPlaylistTask(OnlineMusicActivity.this, onlineMusic) {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(PlayRecord playRecord) {
                            hideLoading();
                            PlaybackService.getInstance().addSong(playRecord);
                            ToastUtil.show("Added to playlist");
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Streams the song from its MP3 URL through LoadTask, showing loading on start and hiding it
     * on success.
     */
    private void playMusic(ChartSong onlineMusic) {
        new LoadTask(this, onlineMusic.getTitle(), onlineMusic.getSong().getMp3Url()) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
            }
        }.execute();
    }

    /**
     * Shows a plain dialog titled with the song, with artist and album filled into the song_info
     * string.
     */
    private void showMusicInfo(ChartSong onlineMusic) {
        new AlertDialog.Builder(this)
                .setTitle(onlineMusic.getTitle())
                .setMessage(getString(R.string.song_info, onlineMusic.getArtistName(), onlineMusic.getAlbumTitle()))
                .show();
    }

    /**
     * Starts DownloadTask for the song and, on success, hides loading and toasts the title in the
     * now_download message.
     */
    private void downloadMusic(final ChartSong onlineMusic) {
        new DownloadTask(this, onlineMusic) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                ToastUtil.show(getString(R.string.now_download,
                        onlineMusic.getTitle()));
            }
        }.execute();
    }

    /**
     * Strips every ad object from displayItems and keeps the songs in order; onResume calls it
     * once a purchase is reported.
     */
    private void removeAdItems() {
        if (displayItems.size() > 0 && adapter != null) {
            // Items are removed through the iterator so the list can shrink while it is walked
            // without a ConcurrentModificationException.
            Iterator<Object> itemIterator = displayItems.iterator();
            while (itemIterator.hasNext()) {
                Object item = itemIterator.next();
                if (item instanceof com.google.android.gms.ads.formats.j) {
                    itemIterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a 150 dp header that cannot be selected, wires the adapter and listeners, and shows the
     * loading state until the first page answers.
     */
    private void initHeaderAndList() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_online_music_list_header, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PlayerHelper.dpToPx(150.0F));
        headerView.setLayoutParams(params);
        // The header takes list position 0, so positions the ListView reports are one higher than
        // indexes in displayItems.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        LoadStateHelper.setLoadState(listView, loadingLayout, loadFailLayout,
                LoadState.LOADING);
        listView.setOnItemClickListener(this);
        // The list starts with setEnable(false), the same call the load callbacks make when paging
        // stops.
        listView.setEnable(false);
        adapter.setItemListener(this);
    }

    /**
     * Requests the page at pageIndex and sends it to onMusicLoaded or onError. With no Request
     * from the intent nothing is fetched and the loading state set earlier stays.
     */
    private void loadMusicList() {
        if (listApi == null) {
            return;
        }
        ApiClient.fetchSongs(listApi, pageIndex, new ApiCallback<SongList>() {
            @Override
            public void onSuccess(SongList result) {
                onMusicLoaded(pageIndex, result);
            }

            @Override
            public void onError(Exception e) {
                listView.loadComplete();
                // A RuntimeException on a later page stops paging with no message. Any other error
                // shows the fail layout on page 1, but only a toast on later pages so loaded rows
                // stay visible.
                if (e instanceof RuntimeException && pageIndex != 1) {
                    listView.setEnable(false);
                    return;
                }
                if (pageIndex == 1) {
                    LoadStateHelper.setLoadState(listView, loadingLayout,
                            loadFailLayout, LoadState.LOAD_FAIL);
                } else {
                    ToastUtil.show(R.string.load_fail);
                }
            }
        });
    }

    /**
     * Fills the header from the converted chart's billboard: name, update date and comment as
     * text, and its 640 image loaded as a bitmap.
     */
    private void bindHeaderInfo() {
        final ImageView bgImage = headerView.findViewById(R.id.iv_header_bg);
        final ImageView musicImg = headerView.findViewById(R.id.iv_cover);
        TextView textTitle = headerView.findViewById(R.id.tv_title);
        TextView textDate = headerView.findViewById(R.id.tv_update_date);
        TextView textComment = headerView.findViewById(R.id.tv_comment);
        textTitle.setText(musicInfo.getBillboard().getName());
        textDate.setText(getString(R.string.recent_update,
                musicInfo.getBillboard().getUpdateDate()));
        textComment.setText(musicInfo.getBillboard().getComment());
        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext())
                .load(musicInfo.getBillboard().getPic640())
                .asBitmap()
                .placeholder(R.drawable.ic_notification)
                .error(R.drawable.ic_img_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            Bitmap resource,
                            GlideAnimation<? super Bitmap> glideAnimation) {

                        musicImg.setImageBitmap(resource);
                        // The same bitmap is shown as the cover and, after BitmapUtil.blur, as the
                        // header background.
                        bgImage.setImageBitmap(BitmapUtil.blur(resource));
                    }
                });
    }

    /**
     * Copies musicList into displayItems, then spreads the ads from AdLoader through it;
     * onMusicLoaded calls it only for the first page.
     */
    private void insertAds() {
        adList = AdLoader.getInstance().getAds();

        displayItems.addAll(musicList);

        if (adList.size() <= 0) {
            return;
        }

        //Adjust the position in display list
        adSpacing = (musicList.size() / adList.size()) + 1;
        int position = 3;
        for (com.google.android.gms.ads.formats.j ad : adList) {
            // An ad goes in only before the last row. With 5 songs and 2 ads (spacing 3) the first
            // lands at 3 and the second, at 6, is dropped because 6 is not below 5; with 4 or
            // fewer songs no ad is placed.
            if (position < displayItems.size() - 1) {
                displayItems.add(position, ad);
            }
            position += adSpacing;
        }
    }

    /**
     * Opens the option dialog for a row, using position as an index into displayItems. A different
     * item array is used when the song's file already exists at PathUtil's local path for its
     * artist and title.
     */
    @Override
    public void showItemDialog(int position) {
        final ChartSong song = (ChartSong) displayItems.get(position);
        selectedMusic = song;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(song.getTitle());
        String filePath = PathUtil.getRootPath() +
                PathUtil.getLocalPath(song.getArtistName(), song.getTitle());
        File file = new File(filePath);
        int resId = R.array.online_music_dialog;
        if (file.exists()) {
            resId = R.array.online_music_dialog_without_download;
        }
        builder.setItems(resId, (dialog, which) -> {
            // Index 0 plays, index 1 shows info, and index 2 downloads only for purchasers;
            // everyone else gets the billing dialog.
            switch (which) {
                case 0:
                    playMusic(song);
                    break;
                case 1:
                    showMusicInfo(song);
                    break;
                case 2:
                    if (BillingManager.getInstance().isPurchased()) {
                        downloadMusic(song);
                    } else {
                        BillingDialog.getInstance().show(OnlineMusicActivity.this);
                    }
                    break;
            }
        });
        builder.show();
    }

    /**
     * Handles one fetched page; nextIndex is the page number that was requested.
     */
    public void onMusicLoaded(int nextIndex, SongList result) {
        listView.loadComplete();
        // A null or empty first page shows the fail layout.
        if (nextIndex == 1 && (result == null || result.getSongs() == null || result.getSongs().size() == 0)) {
            LoadStateHelper.setLoadState(listView, loadingLayout, loadFailLayout, LoadState.LOAD_FAIL);
            return;
        }
        // A null or empty later page marks the end: auto-loading is turned off and pageIndex is not
        // advanced.
        if (result == null || result.getSongs() == null || result.getSongs().size() == 0) {
            listView.setEnable(false);
            return;
        }
        musicInfo = ChartConverter.convert(result);
        // The header and the success state are set only once, from page 1.
        if (nextIndex == 1) {
            bindHeaderInfo();
            LoadStateHelper.setLoadState(listView, loadingLayout, loadFailLayout, LoadState.LOAD_SUCCESS);
        }
        pageIndex++;
        // The first page goes through musicList so insertAds can spread ads through it; later
        // pages are appended straight to displayItems without ads.
        if (firstPage) {
            musicList.addAll(musicInfo.getSongList());
            insertAds();
            firstPage = false;
        } else {
            displayItems.addAll(musicInfo.getSongList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the list type and Request from intent extras, builds the list, then starts the page-1
     * fetch through onLoadMore.
     */
    @Override
    protected void initViews() {
        listType = (Integer) getIntent().getSerializableExtra("music_list_type");
        listApi = (Request) getIntent().getSerializableExtra("music_list_api");
        initHeaderAndList();
        onLoadMore();
    }

    /**
     * The list calls this when it wants more rows, and initViews calls it for page 1.
     */
    @Override
    public void onLoadMore() {
        loadMusicList();
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        try {
            // The ListView's own adapter accounts for the header row, so pos maps to the right
            // item. If fetching, casting or adding the item throws, loading is dismissed and the
            // user is asked to retry.
            addToPlaylist((ChartSong) p.getAdapter().getItem(pos));
        } catch (Exception e) {
            ToastUtil.dismissLoading(this);
            ToastUtil.show("Please try again");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Check if user has purchased and remove Ads
        BillingManager.getInstance().checkPurchased("subs",
                new BillingManager.PurchaseCallback() {
                    @Override
                    public void onResult(boolean isPurchased) {
                        if (isPurchased) {
                            removeAdItems();
                        }
                    }
                });
    }
}
