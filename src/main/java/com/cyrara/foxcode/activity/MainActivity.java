/*
 * Launch screen: it sets up billing with the subscription SKUs, starts an early purchase check,
 * places the home fragment and sends menu items to the search, playlist and about screens.
 */
package com.cyrara.foxcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.fragment.SheetListFragment;
import com.cyrara.foxcode.promo.BillingManager;
import com.cyrara.foxcode.promo.DownloadSkus;

import java.util.HashMap;
import java.util.List;

/**
 * The launcher: the home sections, and a menu to search, the playlist and about.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, List<String>> skus = new HashMap<>();
        skus.put("subs", DownloadSkus.downloadSkus);
        // The SKU map is keyed by product type; "subs" is the same type that checkSubscribed
        // queries.
        BillingManager.getInstance().initWithSkus(this, skus);
        // Starts a subscription check with no callback, so nothing here waits on its result.
        BillingManager.getInstance().checkPurchased("subs", null);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SheetListFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchMusicActivity.class));
                return true;
            case R.id.action_playlist:
                startActivity(new Intent(this, PlaylistActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            default:
                // Other items fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
