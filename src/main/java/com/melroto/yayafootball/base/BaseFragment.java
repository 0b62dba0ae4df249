/*
 * Inflates the subclass's layout as the fragment's view and, once the view exists, runs initView
 * then initData, so both can look up views.
 */
package com.melroto.yayafootball.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates the subclass's layout, then runs initView and initData on it.
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    protected abstract int setContentViewId();

    protected abstract int setTitleTextId();

    protected abstract boolean setGoBackEnable();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setContentViewId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Null until onCreateView has run.
     */
    public View getRootView() {
        return mRootView;
    }
}
