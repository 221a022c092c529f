/*
 * Shows short toasts through a context stored by init, which must run before either show method
 * because both read it.
 */
package com.cyrara.foxcode.promo;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cyrara.foxcode.activity.BaseActivity;

public class ToastUtil {
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(context.getString(resId));
    }

    public static void dismissLoading(Activity activity) {
        // Does nothing for null or for any activity that is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }
}
