/*
 * Shows a dialog that lists subscription SKUs in a grid and starts a purchase for the one the user
 * selects. show asks BillingManager for the details of the ids it holds under "subs", and the
 * answer arrives asynchronously, so the list can fill in after the dialog is visible.
 * BillingManager reads the dialog field to dismiss the dialog after a successful purchase, and the
 * dismiss listener then shows a success toast if the purchase flag is set.
 */
package com.cyrara.foxcode.promo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.adapter.SkuDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillingDialog{
    private Button continueButton = null;
    private RecyclerView recyclerView;
    /**
     * Package-visible so BillingManager can dismiss it; replaced by each show call.
     */
    Dialog dialog;

    /**
     * Created lazily on first call, with no locking.
     */
    public static BillingDialog getInstance() {
        if (instance == null) instance = new BillingDialog();
        return instance;
    }

    private static BillingDialog instance;

    public void show(Context context) {
        // Both the list and the adapter are filled only by the asynchronous response; a
        // responseCode other than 0 leaves them empty.
        List<SkuDetails> skus = new ArrayList<>();
        SkuDetailsAdapter adapter = new SkuDetailsAdapter(skus);
        dialog = new Dialog(context);
        // Relies on BillingManager already holding ids under "subs", for example through
        // initWithSkus, because querySkuDetails stores slist only when the key is absent.
        List<String> slist = BillingManager.getInstance().getSkus("subs");
        BillingManager.getInstance().querySkuDetails("subs", slist, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode == 0) {
                    skus.addAll(skuDetailsList);
                    adapter.addSkus(skuDetailsList);
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.billing_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);
        recyclerView = dialog.findViewById(R.id.rv_sku_list);
        continueButton = dialog.findViewById(R.id.btn_continue);

        recyclerView.setAdapter(adapter);
        // One grid column per subscription id, so three ids give three columns in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, BillingManager.getInstance().getSkus("subs").size()));

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing continue does nothing until an item is selected in the adapter.
                if (adapter.getSelectedSku() != null) {
                    BillingManager.getInstance().launchPurchase(adapter.getSelectedSku());
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Reached both after the purchase-triggered dismiss and when the user closes the
                // dialog, so the toast depends only on the flag.
                if (BillingManager.getInstance().isPurchased()) {
                    Toast.makeText(context, context.getResources().getString(R.string.purchase_success), Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }
}
