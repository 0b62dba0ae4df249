/*
 * Shows one web page in a DefWebFragment: startUrl puts the address in the intent, initView reads
 * it back and places the fragment in the container, and key presses reach the fragment before the
 * activity.
 */
package com.melroto.yayafootball.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.melroto.yayafootball.R;
import com.melroto.yayafootball.base.BaseActivity;
import com.melroto.yayafootball.fragment.DefWebFragment;

/**
 * 应用内网页：标题栏带返回，网页能后退时返回键先后退
 */
public class DefWebActivity extends BaseActivity {

    private static final String URL_KEY = "url";

    private DefWebFragment mDefWebFragment;

    /**
     * Any Context works as the starter; a null url is carried as null and handed unchanged to the
     * fragment.
     */
    public static void startUrl(Context context, String url) {
        Intent intent = new Intent(context, DefWebActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_def_web;
    }

    @Override
    protected boolean setGoBackEnable() {
        return true;
    }

    @Override
    protected int setTitleTextId() {
        return R.string.app_name;
    }

    @Override
    protected void initView() {
        mDefWebFragment = DefWebFragment.getInstance(getIntent().getStringExtra(URL_KEY));
        loadRootFragment(R.id.container, mDefWebFragment);
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; only when it reports the key unhandled does default
        // handling run, which for Back closes the screen.
        if (mDefWebFragment != null && mDefWebFragment.onFragmentKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
