/*
 * Fragment base that fills its @ViewId fields from the inflated view once that view exists, using
 * the same binding as the activities.
 */
package com.cyrara.foxcode.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyrara.foxcode.activity.BaseActivity;

public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity.bindViews(this, view);
    }
}
