/*
 * Base for the app's activities: it sets the theme before creation, fills @ViewId fields and then
 * runs the initViews and initData hooks whenever a layout is set, and owns one loading dialog that
 * is built on first use. checkAccess asks the billing manager for a subscription and, if there is
 * none, shows an interstitial first.
 */
package com.cyrara.foxcode.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyrara.americancelebrity.R;
import com.cyrara.foxcode.promo.AdManager;
import com.cyrara.foxcode.promo.BillingManager;
import com.cyrara.foxcode.promo.BooleanCallback;
import com.cyrara.foxcode.promo.annotation.ViewId;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    /**
     * Sets each field of target annotated with @ViewId to the view with that id under root.
     */
    public static void bindViews(Object target, View root) {
        // Walks from the runtime class up through its superclasses, so annotated fields declared
        // in a parent class are bound too; the walk stops before Object.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) continue;
                try {
                    field.setAccessible(true);
                    // A nonzero id() wins over value(), so both @ViewId(id = x) and @ViewId(x)
                    // resolve to x.
                    field.set(target, root.findViewById(viewId.id() != 0 ? viewId.id() : viewId.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it is in force when the window and
        // its views are built.
        setTheme(getThemeRes());
        super.onCreate(savedInstanceState);
    }

    protected int getThemeRes() {
        return R.style.AppTheme;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs before the hooks, so initViews and initData can use @ViewId fields;
        // subclasses must set any state those hooks read before calling setContentView.
        bindViews(this, getWindow().getDecorView());
        initViews();
        initData();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
        // The show is skipped while the activity is finishing, since its window is going away.
        if (!isFinishing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Gives true once access is granted: at once for a subscriber, after the interstitial for others.
     */
    public void checkSubscribed(final BooleanCallback callback) {
        BillingManager.getInstance().checkPurchased("subs", new BillingManager.PurchaseCallback() {
            @Override
            public void onResult(boolean isPurchased) {
                if (isPurchased) {
                    callback.onResult(true);
                } else {
                    // The interstitial's own result is ignored: access is granted as soon as the
                    // ad flow calls back.
                    AdManager.show(BaseActivity.this, b -> callback.onResult(true));
                }
            }
        });
    }

    public void checkAccess(BooleanCallback callback) {
        checkSubscribed(callback);
    }
}
