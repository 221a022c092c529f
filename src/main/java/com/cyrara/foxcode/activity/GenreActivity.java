/*
 * Lists the artists of a genre in a paged list, with a header showing the first artist. initData
 * reads a Request from the intent, sets up the list and header, and requests the first page. Each
 * load calls ApiClient.fetchArtists with the current pageSize, and onListLoaded replaces the rows,
 * grows pageSize and refreshes the header. artistList holds the loaded artists, while items is
 * what GenreAdapter renders; items may also hold entries of type j, which removeAds strips once
 * the billing check reports a purchase. Row clicks open a search page, and the per-row dialog
 * either runs LoadTask for the artist or opens ArtistInfoActivity.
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
import com.cyrara.foxcode.task.LoadTask;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.f.ArtistList;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.f.SearchPage;
import com.cyrara.foxcode.network.ApiCallback;
import com.cyrara.foxcode.network.ApiClient;
import com.cyrara.foxcode.promo.BillingManager;
import com.cyrara.foxcode.promo.BitmapUtil;
import com.cyrara.foxcode.promo.LoadStateHelper;
import com.cyrara.foxcode.promo.PlayerHelper;
import com.cyrara.foxcode.promo.annotation.ViewId;
import com.cyrara.foxcode.widget.AutoLoadListView;
import com.google.android.gms.ads.formats.j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GenreActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        GenreItemListener, AutoLoadListView.OnLoadListener {

    @ViewId(id = R.id.lv_online_music_list)
    private AutoLoadListView listView;
    @ViewId(id = R.id.ll_loading)
    private LinearLayout loadingView;
    @ViewId(id = R.id.ll_load_fail)
    private LinearLayout loadFailView;

    /**
     * Inflated in setupListView and read by loadHeader, so loadHeader must not run before
     * setupListView.
     */
    private View headerView;

    /**
     * Null when the intent has no "music_list_api" extra, in which case loadList returns without
     * fetching.
     */
    private Request listApi;
    private List<Artist> artistList = new ArrayList<>();
    private List<Object> items = new ArrayList<>();
    private GenreAdapter adapter = new GenreAdapter(items);
    /**
     * Number of artists requested per fetch. It doubles after every full page, as handled in
     * onListLoaded.
     */
    private int pageSize = 10;
    private List<j> adList = new ArrayList<>();
    private boolean showAds = true;

    /**
     * Runs LoadTask with the artist's name and URL, showing the loading indicator when the task
     * starts and hiding it on success.
     */
    private void loadSongs(Artist artist) {
        new LoadTask(this, artist.getArtist(), artist.getUrl()) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
            }
        }.execute();
    }

    private void openArtistInfo(Artist artist) {
        ArtistInfoActivity.start(this, artist);
    }

    /**
     * Iterator.remove is used because removing from items inside a for-each loop would throw
     * ConcurrentModificationException. The adapter renders items directly, so it is notified once
     * all removals are done.
     */
    private void removeAds() {
        if (items.size() > 0 && adapter != null) {
            Iterator<Object> iterator = items.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof j) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The header is passed to addHeaderView as not selectable, so it never fires a click, but it
     * still takes list position 0, which onItemClick offsets.
     */
    private void setupListView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_online_music_list_header, null);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PlayerHelper.dpToPx(150.0F));
        headerView.setLayoutParams(lp);
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        LoadStateHelper.setLoadState(listView, loadingView, loadFailView, LoadState.LOADING);
        listView.setEnable(false);
        listView.setOnItemClickListener(this);
        adapter.setItemListener(this);
    }

    private void loadList() {
        if (listApi == null) return;
        // pageSize is read when the call is made, so a load that starts after a full page asks for
        // the doubled size.
        ApiClient.fetchArtists(listApi, new ApiCallback<ArtistList>() {
            @Override
            public void onSuccess(ArtistList result) {
                onListLoaded(result);
            }

            @Override
            public void onError(Exception e) {
                // loadComplete runs on both paths. A RuntimeException once artists are listed
                // stops further paging but keeps the list on screen. Any other exception shows the
                // fail view.
                listView.loadComplete();
                if (e instanceof RuntimeException && !items.isEmpty()) {
                    listView.setEnable(false);
                } else {
                    LoadStateHelper.setLoadState(listView, loadingView, loadFailView, LoadState.LOAD_FAIL);
                }
            }
        }, pageSize);
    }

    private void loadHeader() {
        // The title, text and cover all come from the first entry of artistList, so this method is
        // only called when that list is non-empty.
        final ImageView background = headerView.findViewById(R.id.iv_header_bg);
        final ImageView cover = headerView.findViewById(R.id.iv_cover);
        TextView title = headerView.findViewById(R.id.tv_title);
        TextView updateDate = headerView.findViewById(R.id.tv_update_date);
        TextView comment = headerView.findViewById(R.id.tv_comment);
        title.setText(artistList.get(0).getArtist());
        updateDate.setText("");
        comment.setText(artistList.get(0).getSongs());
        // The cover is decoded as a 200x200 bitmap. The same bitmap fills the cover and, after
        // BitmapUtil blurs it, the header background.
        Glide.with(getApplicationContext()).load(artistList.get(0).getImage()).asBitmap()
                .placeholder(R.drawable.default_cover).error(R.drawable.default_cover).override(200, 200)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        cover.setImageBitmap(resource);
                        background.setImageBitmap(BitmapUtil.blur(resource));
                    }
                });
    }

    @Override
    public void showItemDialog(int position) {
        // The position indexes artistList directly. Choice 0 runs loadSongs, choice 1 opens the
        // artist info screen, and any other index does nothing.
        Artist artist = artistList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(artist.getArtist());
        builder.setItems(R.array.online_music_dialog_without_download, (dialog, which) -> {
            switch (which) {
                case 0:
                    loadSongs(artist);
                    break;
                case 1:
                    openArtistInfo(artist);
                    break;
                default:
                    break;
            }
        });
        builder.show();
    }

    public void onListLoaded(ArtistList newArtistList) {
        listView.loadComplete();
        // A null result is treated as a failure, while an empty artist list still counts as a
        // successful load.
        if (newArtistList == null) {
            LoadStateHelper.setLoadState(listView, loadingView, loadFailView, LoadState.LOAD_FAIL);
            return;
        }
        LoadStateHelper.setLoadState(listView, loadingView, loadFailView, LoadState.LOAD_SUCCESS);
        // An empty page ends paging. Any other page is the genre's top list so far, a superset of
        // the one before, so it replaces the rows; a short page ends paging.
        if (newArtistList.getArtists() == null
                || newArtistList.getArtists().size() == 0) {
            listView.setEnable(false);
        } else {
            // Example starting at 10: a page of 10 is not less than 10, so pageSize becomes 20 and
            // the next fetch asks for 20. If that fetch returns 15, then 15 < 20 turns off further
            // loading.
            if (newArtistList.getArtists().size() < pageSize) {
                listView.setEnable(false);
            } else {
                pageSize *= 2;
            }
            artistList.clear();
            artistList.addAll(newArtistList.getArtists());
            items.clear();
            items.addAll(artistList);
            adapter.notifyDataSetChanged();
            if (artistList.size() > 0) {
                loadHeader();
            }
        }
    }

    @Override
    protected void initData() {
        // Reads the request, builds the list, then starts the first fetch through the same
        // onLoadMore path that later pages use.
        listApi = (Request) getIntent().getSerializableExtra("music_list_api");
        setupListView();
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        loadList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_music);
        // isPurchased is read only once here. onResume separately runs an asynchronous check that
        // strips the j entries when it reports a purchase.
        if (BillingManager.getInstance().isPurchased()) {
            showAds = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a parallel Artist list from items, putting an empty Artist in place of any
        // non-Artist entry so that indexes stay aligned with items. For example, a click at list
        // position 3 opens index 2.
        List<Artist> artists = new ArrayList<>();
        for (Object item : items) {
            artists.add(item instanceof Artist ? (Artist) item : new Artist());
        }
        SearchPage searchPage = new SearchPage();
        searchPage.setArtists(artists);
        // Position is shifted by one for the list header.
        PlayerHelper.openSearchPage(this, 2, position - 1, searchPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so a purchase reported on return to this screen removes
        // the j entries without reloading the list.
        BillingManager.getInstance().checkPurchased("subs", new BillingManager.PurchaseCallback() {
            @Override
            public void onResult(boolean isPurchased) {
                if (isPurchased) {
                    removeAds();
                }
            }
        });
    }
}
