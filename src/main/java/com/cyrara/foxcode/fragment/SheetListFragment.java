/*
 * Builds the online-music browse screen: horizontal lists of playlists, genres and artists, plus a
 * hot-song card, all backed by the list of SearchPage sheets held by FoxApplication.
 * onActivityCreated fills that list from two string arrays when it is empty, gives each list a
 * LoadingAdapter placeholder, and then starts three fetches. Each fetch stores its response in a
 * fixed sheet index (0 playlists, 1 genres, 2 artists) and swaps in a SheetAdapter. Every fetch
 * outcome, success or error, calls updateProgress, and the third call hides the progress bar.
 * Clicks first pass the activity's checkAccess gate, then record pendingRequest and open a search
 * page or GenreActivity.
 */
package com.cyrara.foxcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.activity.BaseActivity;
import com.cyrara.foxcode.activity.GenreActivity;
import com.cyrara.foxcode.activity.MoreAlbumActivity;
import com.cyrara.foxcode.adapter.LoadingAdapter;
import com.cyrara.foxcode.adapter.SheetAdapter;
import com.cyrara.foxcode.adapter.SongAdapter;
import com.cyrara.foxcode.application.FoxApplication;
import com.cyrara.foxcode.task.AddToPlaylistTask;
import com.cyrara.foxcode.task.DownloadTask;
import com.cyrara.foxcode.task.LoadTask;
import com.cyrara.foxcode.f.ArtistList;
import com.cyrara.foxcode.f.ChartSong;
import com.cyrara.foxcode.f.GenreList;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.f.PlaylistList;
import com.cyrara.foxcode.f.Request;
import com.cyrara.foxcode.f.SearchPage;
import com.cyrara.foxcode.network.ApiCallback;
import com.cyrara.foxcode.network.ApiClient;
import com.cyrara.foxcode.promo.BillingDialog;
import com.cyrara.foxcode.promo.BillingManager;
import com.cyrara.foxcode.promo.BooleanCallback;
import com.cyrara.foxcode.promo.PathUtil;
import com.cyrara.foxcode.promo.PlayerHelper;
import com.cyrara.foxcode.promo.ToastUtil;
import com.cyrara.foxcode.promo.annotation.ViewId;
import com.cyrara.foxcode.service.PlaybackService;

import java.io.File;
import java.util.List;

public class SheetListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts at 1, so updateProgress hides the bar on its third call rather than its fourth.
     */
    int loadCount = 1;
    /**
     * Rebuilt on every recognised More click in onClick, so it never carries extras from an
     * earlier click.
     */
    Intent moreIntent;
    @ViewId(id = R.id.rvPlayList)
    private RecyclerView playListView;
    @ViewId(id = R.id.rvGenre)
    private RecyclerView genreView;
    @ViewId(id = R.id.rvArtist)
    private RecyclerView artistView;
    @ViewId(id = R.id.layout_hot_song)
    private CardView hotSongCard;
    /**
     * The same list object FoxApplication returns, so entries added here are visible to other
     * users of getSheets. Its order sets the meaning of each index used below, and the hot-song
     * card reads index 3, so at least four titles must be configured.
     */
    private List<SearchPage> sheets;
    /**
     * Set by each accepted list or card selection and cleared for song-menu actions. The genre
     * listener also passes it to GenreActivity.
     */
    private Request pendingRequest;
    /**
     * Opens sheet 3 as a whole rather than an item in it, which is why position 0 is passed to
     * openSearchPage.
     */
    View.OnClickListener hotSongClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            activity.showLoading();
            // The navigation and hideLoading run only when the access check reports true.
            activity.checkAccess(new BooleanCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        pendingRequest = sheets.get(3).getRequest();
                        PlayerHelper.openSearchPage(getContext(), 3, 0, sheets.get(3));
                        activity.hideLoading();
                    }
                }
            });
        }
    };
    /**
     * pos is the adapter position in the playlist row, and it indexes the same sheet-0 playlist
     * list the SheetAdapter was built from in loadPlaylists.
     */
    SheetAdapter.ItemClickListener playListListener = new SheetAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            activity.showLoading();
            activity.checkAccess(new BooleanCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        pendingRequest = sheets.get(0).getPlaylists().get(pos).getSongsRequest();
                        PlayerHelper.openSearchPage(getContext(), 0, pos, sheets.get(0));
                        activity.hideLoading();
                    }
                }
            });
        }
    };
    /**
     * Unlike the playlist and artist listeners, this one starts GenreActivity directly and hands
     * it the genre's songs request under the "music_list_api" extra.
     */
    SheetAdapter.ItemClickListener genreListener = new SheetAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            activity.showLoading();
            activity.checkAccess(new BooleanCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        pendingRequest = sheets.get(1).getGenres().get(pos).getSongsRequest();
                        Intent intent = new Intent(getContext(), GenreActivity.class);
                        intent.putExtra("music_list_api", pendingRequest);
                        startActivity(intent);
                        activity.hideLoading();
                    }
                }
            });
        }
    };
    /**
     * Mirrors the playlist listener, but uses sheet 2's artists and passes section index 2 to
     * openSearchPage.
     */
    SheetAdapter.ItemClickListener artistListener = new SheetAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            activity.showLoading();
            activity.checkAccess(new BooleanCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        pendingRequest = sheets.get(2).getArtists().get(pos).getSongsRequest();
                        PlayerHelper.openSearchPage(getContext(), 2, pos, sheets.get(2));
                        activity.hideLoading();
                    }
                }
            });
        }
    };
    /**
     * Assigned in onActivityCreated before any click listener is attached or any fetch starts, so
     * every callback can use it.
     */
    private BaseActivity activity;
    @ViewId(id = R.id.layoutProgressBar)
    private RelativeLayout progressLayout;
    @ViewId(id = R.id.tvPlayListMore)
    private TextView playListMore;
    @ViewId(id = R.id.tvArtistMore)
    private TextView artistMore;
    @ViewId(id = R.id.tvGenresMore)
    private TextView genresMore;
    private List<ChartSong> tracks;
    /**
     * A plain tap (more == false) adds the track straight to the playlist; the overflow tap (more
     * == true) opens the song menu. pendingRequest is cleared because neither action opens a list.
     */
    SongAdapter.SongMenuListener songMenuListener = new SongAdapter.SongMenuListener() {
        @Override
        public void onMenuClick(int pos, boolean more) {
            activity.showLoading();
            activity.checkAccess(new BooleanCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        pendingRequest = null;
                        if (!more) {
                            addToPlaylist(tracks.get(pos));
                        } else {
                            showSongMenu(pos);
                        }
                        activity.hideLoading();
                    }
                }
            });
        }
    };

    public SheetListFragment() {

    }

    /**
     * Chooses between the two dialog item arrays by checking whether the track already exists at
     * the storage root plus its artist/title path. The click index which is matched against the
     * positions 0 load, 1 info and 2 download.
     */
    private void showSongMenu(int position) {
        final ChartSong track = tracks.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(track.getTitle());

        String path = PathUtil.getRootPath() + PathUtil.getLocalPath(track.getArtistName(), track.getTitle());
        boolean isFileExist = new File(path).exists();
        builder.setItems(isFileExist ? R.array.online_music_dialog_without_download : R.array.online_music_dialog, (dialog, which) -> {
            switch (which) {
                case 0: //Load
                    loadTrack(track);
                    break;

                case 1: //Song info
                    showTrackInfo(track);
                    break;
                case 2: //Download
                    // Downloading needs a completed purchase; otherwise the billing dialog is
                    // shown and nothing is downloaded.
                    if (BillingManager.getInstance().isPurchased()) {
                        downloadTrack(track);
                    } else {
                        BillingDialog.getInstance().show(getContext());
                    }
                    break;
            }
        });
        builder.show();

    }

    /**
     * Runs an AddToPlaylistTask once checkAccess calls back. On success it hides the loading
     * indicator, passes the resulting PlayRecord to PlaybackService.addSong, and shows a toast.
     */
    private void addToPlaylist(ChartSong track) {

        activity.checkAccess(new BooleanCallback() {
            @Override
            public void onResult(boolean b) {
                new AddToPlaylistTask(activity, track) {
                    @Override
                    public void onStart() {
                        activity.showLoading();
                    }

                    @Override
                    public void onSuccess(PlayRecord result) {
                        activity.hideLoading();
                        PlaybackService.getInstance().addSong(result);
                        ToastUtil.show("Added to playlist");
                    }
                }.execute();
            }
        });

    }

    /**
     * Starts a LoadTask keyed by the track title and its song id, and shows the loading indicator
     * from start until success.
     */
    private void loadTrack(ChartSong track) {
        new LoadTask(activity, track.getTitle(), track.getSong().getId()) {
            @Override
            public void onStart() {
                activity.showLoading();
            }

            @Override
            public void onSuccess(Void result) {
                activity.hideLoading();
            }
        }.execute();
    }

    private void showTrackInfo(ChartSong track) {
    }

    /**
     * Starts a DownloadTask for the track. On success it hides the loading indicator and shows the
     * now_download message formatted with the track title.
     */
    private void downloadTrack(ChartSong track) {
        new DownloadTask(activity, track) {
            @Override
            public void onStart() {
                activity.showLoading();
            }

            @Override
            public void onSuccess(Void result) {
                activity.hideLoading();
                ToastUtil.show(getString(R.string.now_download, track.getTitle()));
            }
        }.execute();
    }

    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Each row scrolls horizontally and starts with a LoadingAdapter. The matching fetch later
     * replaces that adapter with a SheetAdapter when it succeeds.
     */
    public void setupRecyclerViews() {
        playListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        playListView.setAdapter(new LoadingAdapter());
        genreView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        genreView.setAdapter(new LoadingAdapter());
        artistView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        artistView.setAdapter(new LoadingAdapter());
    }

    /**
     * Loads the playlist section into sheet 0. Every path ends in updateProgress, so a failed or
     * empty response still counts toward hiding the progress bar.
     */
    public void loadPlaylists() {
        ApiClient.fetchPlaylists(new ApiCallback<PlaylistList>() {
            @Override
            public void onSuccess(PlaylistList response) {
                // A null body, a missing playlist list, or an absent sheet skips the update and
                // leaves the placeholder adapter in place.
                if (response == null || response.getPlaylists() == null || sheets == null || sheets.get(0) == null) {
                    updateProgress();
                    return;
                }
                // The sheet is updated before the adapter is built, because SheetAdapter reads its
                // items from the sheet and the click listener indexes that same sheet.
                sheets.get(0).loadResponse(response);
                SheetAdapter playlistAdapter = new SheetAdapter(sheets.get(0), getActivity());
                playListView.setAdapter(playlistAdapter);
                playlistAdapter.setOnItemClickListener(playListListener);
                updateProgress();
            }

            @Override
            public void onError(Exception e) {
                updateProgress();
            }
        }, 1);
    }

    /**
     * Same flow as loadPlaylists, but for genres in sheet 1. The null guard here checks only the
     * response and its genre list.
     */
    public void loadGenres() {
        ApiClient.fetchGenres(new ApiCallback<GenreList>() {
            @Override
            public void onSuccess(GenreList response) {
                if (response == null || response.getGenres() == null) {
                    updateProgress();
                    return;
                }
                sheets.get(1).loadResponse(response);
                SheetAdapter genreAdapter = new SheetAdapter(sheets.get(1), getActivity());
                genreView.setAdapter(genreAdapter);
                genreAdapter.setOnItemClickListener(genreListener);
                updateProgress();
            }

            @Override
            public void onError(Exception e) {
                updateProgress();
            }
        }, 1);
    }

    // Keeps the progress bar shown until the third section has reported back.
    public void updateProgress() {
        if (loadCount < 3) {
            progressLayout.setVisibility(View.VISIBLE);
            loadCount++;
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passing a null request makes ApiClient use its fixed artists URL instead of a path built
     * from a Request. The result fills sheet 2.
     */
    public void loadArtists() {
        ApiClient.fetchArtists(null, new ApiCallback<ArtistList>() {
            @Override
            public void onSuccess(ArtistList response) {
                if (response == null || response.getArtists() == null) {
                    updateProgress();
                    return;
                }
                sheets.get(2).loadResponse(response);
                SheetAdapter artistAdapter = new SheetAdapter(sheets.get(2), getActivity());
                artistView.setAdapter(artistAdapter);
                artistAdapter.setOnItemClickListener(artistListener);
                updateProgress();
            }

            @Override
            public void onError(Exception e) {
                updateProgress();
            }
        }, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar is shown before the fetches start, and only updateProgress hides it again.
        progressLayout.setVisibility(View.VISIBLE);
        activity = (BaseActivity) getActivity();
        sheets = FoxApplication.getInstance().getSheets();
        // The sheets are created only when the shared list is empty, so a recreated fragment
        // reuses the sheets and loaded data already there.
        if (sheets.isEmpty()) {
            String[] titles = getResources().getStringArray(R.array.online_music_list_title);
            String[] types = getResources().getStringArray(R.array.online_music_list_type);
            // titles[i] and types[i] are paired by index, so the type array must be at least as
            // long as the title array. The title string becomes the query, and the type string
            // becomes both the display title and the request path.
            for (int i = 0; i < titles.length; i++) {
                SearchPage search = new SearchPage();
                search.setQuery(titles[i]);
                search.setTitle(types[i]);
                Request request = new Request();
                request.setPath(types[i]);
                search.setRequest(request);
                sheets.add(search);
            }
        }
        // Placeholders are installed before the asynchronous fetches start, so a response can only
        // replace a LoadingAdapter and is never overwritten by one.
        setupRecyclerViews();
        loadPlaylists();
        loadGenres();
        loadArtists();
        hotSongCard.setOnClickListener(hotSongClickListener);
        playListMore.setOnClickListener(this);
        artistMore.setOnClickListener(this);
        genresMore.setOnClickListener(this);
    }

    /**
     * Each More link opens MoreAlbumActivity, with music_list_type set to that section's sheet
     * index. The default branch returns so other views start nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPlayListMore:
                moreIntent = new Intent(getActivity(), MoreAlbumActivity.class);
                moreIntent.putExtra("music_list_type", 0);
                break;
            case R.id.tvGenresMore:
                moreIntent = new Intent(getActivity(), MoreAlbumActivity.class);
                moreIntent.putExtra("music_list_type", 1);
                break;
            case R.id.tvArtistMore:
                moreIntent = new Intent(getActivity(), MoreAlbumActivity.class);
                moreIntent.putExtra("music_list_type", 2);
                break;
            default:
                return;
        }
        getActivity().startActivity(moreIntent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sheet_list, container, false);
    }
}
