/*
 * Searches online for a query typed into the toolbar SearchView and shows the albums, songs and
 * artists found in three vertical lists. Each list is a SongAdapter over its own backing list.
 * Submitting a non-empty query shows the loading state and calls searchOnline, whose callback
 * refills the three lists or shows the fail layout with the search_empty text set in initViews.
 * Menu taps on rows go to the three listener fields: albums and artists open a search page, and
 * songs are added to the playlist or get an option dialog.
 */
package com.cyrara.foxcode.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.adapter.SongAdapter;
import com.cyrara.foxcode.enums.LoadState;
import com.cyrara.foxcode.task.AddSongToPlaylistTask;
import com.cyrara.foxcode.task.DownloadSongTask;
import com.cyrara.foxcode.task.LoadTask;
import com.cyrara.foxcode.f.Album;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.f.SearchPage;
import com.cyrara.foxcode.f.SearchResult;
import com.cyrara.foxcode.f.Song;
import com.cyrara.foxcode.network.ApiCallback;
import com.cyrara.foxcode.network.ApiClient;
import com.cyrara.foxcode.promo.BillingDialog;
import com.cyrara.foxcode.promo.BillingManager;
import com.cyrara.foxcode.promo.LoadStateHelper;
import com.cyrara.foxcode.promo.PathUtil;
import com.cyrara.foxcode.promo.PlayerHelper;
import com.cyrara.foxcode.promo.ToastUtil;
import com.cyrara.foxcode.promo.annotation.ViewId;
import com.cyrara.foxcode.service.PlaybackService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchMusicActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @ViewId(R.id.rvAlbum)
    private RecyclerView albumList;

    @ViewId(R.id.rvSong)
    private RecyclerView songList;

    @ViewId(R.id.rvArtist)
    private RecyclerView artistList;

    @ViewId(R.id.ll_loading)
    private LinearLayout loadingLayout;

    @ViewId(R.id.ll_load_fail)
    private LinearLayout loadFailLayout;

    @ViewId(R.id.layoutMain)
    private LinearLayout mainLayout;

    private SongAdapter albumAdapter;

    private SongAdapter songAdapter;

    private SongAdapter artistAdapter;

    /**
     * Each adapter is built on one of these lists in onCreate, so searches clear and refill them
     * in place and then call notifyDataSetChanged.
     */
    private List<Album> albums = new ArrayList<>();
    private List<Song> songs = new ArrayList<>();
    private List<Artist> artists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        albumAdapter = new SongAdapter(albums, this);
        songAdapter = new SongAdapter(songs, this);
        artistAdapter = new SongAdapter(artists, this);
        // The listener fields are set when the activity object is constructed, so they are already
        // assigned when passed here.
        albumAdapter.setMenuListener(albumClickListener);
        songAdapter.setMenuListener(songClickListener);
        artistAdapter.setMenuListener(artistClickListener);
        setupRecyclerView(albumList);
        setupRecyclerView(songList);
        setupRecyclerView(artistList);
        albumList.setAdapter(albumAdapter);
        songList.setAdapter(songAdapter);
        artistList.setAdapter(artistAdapter);
    }

    /**
     * Streams the song from its MP3 URL through LoadTask, showing loading on start and hiding it
     * on success.
     */
    private void playSongOnline(final Song onlineMusic) {
        new LoadTask(this, onlineMusic.getSongName(), onlineMusic.getMp3Url()) {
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
     * Downloads the song with DownloadSongTask and, on success, toasts its name in the
     * now_download message.
     */
    private void downloadSong(final Song song) {
        new DownloadSongTask(this, song) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                ToastUtil.show(getString(R.string.now_download,
                        song.getSongName()));
            }
        }.execute();
    }

    /**
     * Runs the search and updates the loading state and all three lists from its callback.
     */
    private void searchOnline(String query) {
        ApiClient.search(query, new ApiCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult result) {
                // The fail layout is shown only when the result is null or all three lists are
                // null. Empty lists still count as success, so albums = [] with the other two null
                // shows the main layout with three empty lists.
                if (result == null || (result.getAlbums() == null &&
                        result.getArtists() == null && result.getSongs() == null)) {
                    LoadStateHelper.setLoadState(mainLayout, loadingLayout,
                            loadFailLayout, LoadState.LOAD_FAIL);
                } else {
                    LoadStateHelper.setLoadState(mainLayout, loadingLayout,
                            loadFailLayout, LoadState.LOAD_SUCCESS);
                    // Each list is cleared first, so one that comes back null or empty shows no
                    // results of the previous search.
                    albums.clear();
                    if (result.getAlbums() != null && result.getAlbums().size() > 0) {
                        albums.addAll(result.getAlbums());
                    }
                    albumAdapter.notifyDataSetChanged();
                    artists.clear();
                    if (result.getArtists() != null && result.getArtists().size() > 0) {
                        artists.addAll(result.getArtists());
                    }
                    artistAdapter.notifyDataSetChanged();
                    songs.clear();
                    if (result.getSongs() != null && result.getSongs().size() > 0) {
                        songs.addAll(result.getSongs());
                    }
                    songAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // Any error shows the fail layout with the search_empty text and leaves the lists
                // from the previous search untouched behind it.
                LoadStateHelper.setLoadState(mainLayout, loadingLayout,
                        loadFailLayout, LoadState.LOAD_FAIL);
            }
        });
    }

    @Override
    protected int getThemeRes() {
        // This screen uses the dark theme.
        return R.style.AppThemeDark;
    }

    /**
     * position indexes songs, the song adapter's list; the task's PlayRecord is added to
     * PlaybackService and a toast confirms it.
     */
    public void addSongToPlaylist(int position) {
        new AddSongToPlaylistTask(this, songs.get(position)) {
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

    /**
     * Gives a list a vertical LinearLayoutManager and turns off its nested scrolling; onCreate
     * applies it to all three lists.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViews() {
        // The fail layout also serves as the no-results view, so its text is replaced with
        // search_empty.
        TextView tvMsg = loadFailLayout.findViewById(R.id.tv_load_fail_text);
        tvMsg.setText(R.string.search_empty);
    }

    /**
     * An album tap opens search page type 4 with all current albums and the tapped position,
     * whatever the more flag is.
     */
    SongAdapter.SongMenuListener albumClickListener = new SongAdapter.SongMenuListener() {
        @Override
        public void onMenuClick(int position, boolean more) {
            SearchPage searchPage = new SearchPage();
            searchPage.setAlbums(albums);
            PlayerHelper.openSearchPage(SearchMusicActivity.this, 4, position, searchPage);
        }
    };

    SongAdapter.SongMenuListener songClickListener = new SongAdapter.SongMenuListener() {
        @Override
        public void onMenuClick(int position, boolean more) {
            // more=false adds the song straight to the playlist; more=true opens its option
            // dialog.
            if (!more) {
                addSongToPlaylist(position);
            } else {
                showSongDialog(position);
            }
        }
    };

    SongAdapter.SongMenuListener artistClickListener = new SongAdapter.SongMenuListener() {
        @Override
        public void onMenuClick(int position, boolean more) {
            // Only a plain tap (more=false) opens search page type 2 with the artists; a more tap
            // does nothing.
            if (!more) {
                SearchPage searchPage = new SearchPage();
                searchPage.setArtists(artists);
                PlayerHelper.openSearchPage(SearchMusicActivity.this, 2, position, searchPage);
            }
        }
    };

    /**
     * Builds the song's option dialog; a different item array is used when the file already exists
     * at PathUtil's local path for its artist and name.
     */
    public void showSongDialog(int position) {
        final Song song = songs.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(song.getSongName());
        String filePath = PathUtil.getRootPath() +
                PathUtil.getLocalPath(song.getArtist(), song.getSongName());
        File file = new File(filePath);
        int resId = R.array.search_music_dialog;
        if (file.exists()) {
            resId = R.array.search_music_dialog_no_download;
        }
        builder.setItems(resId, (dialog, which) -> {
            switch (which) {
                case 0:
                    playSongOnline(song);
                    break;
                case 1:
                    // Index 1 downloads only for purchasers; everyone else gets the billing
                    // dialog.
                    if (BillingManager.getInstance().isPurchased()) {
                        downloadSong(song);
                    } else {
                        BillingDialog.getInstance().show(SearchMusicActivity.this);
                    }
                    break;
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_music, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lifts the SearchView's width cap so it can fill the toolbar, and
        // onActionViewExpanded opens it right away instead of as an icon.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.search_tips));
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null or empty query returns true and starts nothing. Otherwise the loading state is
        // shown, the search starts, and false lets the SearchView go on with its default handling.
        if (query != null && !query.equals("")) {
            LoadStateHelper.setLoadState(mainLayout, loadingLayout,
                    loadFailLayout, LoadState.LOADING);
            searchOnline(query);
        } else
            return true;
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing never starts a search; only a submitted query does.
        if (newText == null || newText.equals(""))
            return true;
        else
            return false;
    }
}
