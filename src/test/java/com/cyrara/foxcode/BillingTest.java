/*
 * Shows the billing dialog over the home activity and checks its subscription list: three rows of
 * period and price, the first selected at start, and a click moving the single selection. Pressing
 * continue, with a result callback placed into the BillingManager singleton by reflection, records
 * one false, leaves the purchase state off and keeps the dialog open.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.adapter.SkuDetailsAdapter;
import com.cyrara.foxcode.promo.BillingDialog;
import com.cyrara.foxcode.promo.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The billing dialog lists the store's options, one selected; continue starts an (unpaid) purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * BillingManager is a singleton, so the callback placed by reflection is reset to null after
     * each test; otherwise it would keep pointing at this test's list.
     */
    @After
    public void tearDown() {
        ReflectionHelpers.setField(BillingManager.getInstance(), "callback", null);
    }

    @Test
    public void dialogListsOptionsSelectsOneAndStartsPurchase() {
        BillingDialog.getInstance().show(Support.launch());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rv_sku_list);
        // Expected rows in adapter order, each the period text and the price text joined by a
        // space.
        String[] rows = {"1 week $0.99", "1 month $2.99", "1 year $19.99"};
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = card(list, i);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.tv_subscription_period_time)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_price)).getText());
        }
        assertSelected(list, 0);
        card(list, 2).performClick();
        // The selection change may land after layout, so the test waits for card 2 before checking
        // all three.
        Support.waitFor(() -> card(list, 2).isSelected());
        assertSelected(list, 2);
        // d() of the selected sku gives its period text, matching the third row.
        assertEquals("1 year", ((SkuDetailsAdapter) list.getAdapter()).getSelectedSku().d());
        // Hears the end of the purchase flow through the manager's result callback.
        List<Boolean> results = new ArrayList<>();
        ReflectionHelpers.setField(BillingManager.getInstance(), "callback", (BillingManager.PurchaseCallback) results::add);
        dialog.findViewById(R.id.btn_continue).performClick();
        // Exactly one result, false: the flow ends without a purchase.
        assertEquals("[false]", results.toString());
        assertFalse(BillingManager.getInstance().isPurchased());
        assertTrue(dialog.isShowing());
    }

    /**
     * Rows exist only after the RecyclerView lays them out, so findViewHolderForAdapterPosition is
     * polled until non-null; the card view inside the row carries the selected state.
     */
    private static View card(RecyclerView list, int i) {
        Support.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_view);
    }

    private static void assertSelected(RecyclerView list, int selected) {
        // Exactly the card at position selected is selected; every other card must not be.
        for (int i = 0; i < 3; i++) assertEquals(i == selected, card(list, i).isSelected());
    }
}
