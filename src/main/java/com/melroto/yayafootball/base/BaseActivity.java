/*
 * Gives every screen the same creation order: content view, then action-bar title and up arrow,
 * then initView and initData, with the up arrow closing the screen when enabled.
 */
package com.melroto.yayafootball.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Sets the content view, title and back arrow that the subclass asks for, then runs initView and
 * initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int setContentViewId();

    protected abstract boolean setGoBackEnable();

    //0为不设置标题
    protected abstract int setTitleTextId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setContentViewId());
        // Without an action bar in the theme, title and arrow are skipped but initView and
        // initData still run.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (setTitleTextId() != 0) {
                actionBar.setTitle(setTitleTextId());
            }
            actionBar.setDisplayHomeAsUpEnabled(setGoBackEnable());
        }
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; other items, and the arrow when going back is
        // disabled, fall through to default handling.
        if (item.getItemId() == android.R.id.home && setGoBackEnable()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //把fragment放进containerId的容器
    public void loadRootFragment(int containerId, Fragment fragment) {
        // replace drops whatever fragment the container held; commit only schedules the change, so
        // the fragment is not attached yet when this returns.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
