/*
 * Grid screen for one home section: the section index comes from the intent and picks the stored
 * SearchPage, and a tap on a cell must pass the access check before that item opens.
 */
package com.cyrara.foxcode.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.adapter.SheetAdapter;
import com.cyrara.foxcode.application.FoxApplication;
import com.cyrara.foxcode.f.SearchPage;
import com.cyrara.foxcode.promo.PlayerHelper;
import com.cyrara.foxcode.promo.annotation.ViewId;

/**
 * Shows a whole home section (0 playlists, 1 genres, 2 artists) in a grid.
 */
public class MoreAlbumActivity extends BaseActivity {

    @ViewId(R.id.rv_more)
    private RecyclerView moreView;
    private int type;
    private SearchPage sheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to section 0 when no extra is given; the index must exist both in the sheets
        // list and in the title array.
        type = getIntent().getIntExtra("music_list_type", 0);
        sheet = FoxApplication.getInstance().getSheets().get(type);
        // Called last, because it binds the views and runs initViews, which reads type and sheet.
        setContentView(R.layout.activity_more_album);
    }

    @Override
    protected void initViews() {
        setTitle(getResources().getStringArray(R.array.online_music_list_title)[type]);
        // Three columns per row.
        moreView.setLayoutManager(new GridLayoutManager(this, 3));
        SheetAdapter adapter = new SheetAdapter(sheet, this);
        // A tap does what the same tap does on the home screen.
        adapter.setOnItemClickListener(position -> checkAccess(b -> {
            if (b) {
                PlayerHelper.openSearchPage(this, type, position, sheet);
            }
        }));
        moreView.setAdapter(adapter);
    }
}
