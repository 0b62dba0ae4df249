/*
 * Shows one web page in an AgentWeb view that fills the container layout. The arguments bundle
 * holds the url, a progress bar flag and a desktop user agent flag. initView reads them, builds
 * AgentWeb, starts loading, optionally replaces the user agent and exposes an AndroidInterface to
 * page JavaScript. The pause, resume and destroy callbacks are passed on to AgentWeb's web
 * lifecycle, and key presses reach AgentWeb through onFragmentKeyDown.
 */
package com.melroto.yayafootball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.melroto.yayafootball.R;
import com.melroto.yayafootball.base.BaseFragment;
import com.melroto.yayafootball.web.AndroidInterface;
import com.melroto.yayafootball.web.DefWebViewClient;
import com.melroto.yayafootball.web.FragmentKeyDown;

/**
 * Implements FragmentKeyDown so a host can hand key presses to this fragment.
 */
public class DefWebFragment extends BaseFragment implements FragmentKeyDown {


    @BindView(R.id.container)
    protected FrameLayout container;
    /**
     * Stays null until initView builds it, which is why the lifecycle overrides below test it
     * before use.
     */
    protected AgentWeb mAgentWeb;
    private boolean useIndicator;//是否使用默认进度条
    private boolean useUserAgent;//是否使用自定义UA

    /**
     * Keys of the arguments bundle read by initView; a Bundle given to getInstance(Bundle) must
     * use these same names, which are "ua", "useIndicator" and "url".
     */
    private static final String URL_KEY_USERAGENT = "ua";
    private static final String URL_KEY_INDICATOR = "useIndicator";
    private static final String URL_KEY = "url";


    /**
     * @param url 直接传String url,ua默认false 显示默认进度条
     */
    public static DefWebFragment getInstance(String url) {
        DefWebFragment mFragment = new DefWebFragment();
        // Only a non-empty url is stored, and neither flag is set here, so initView uses its
        // defaults: progress bar on, desktop user agent off.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString(URL_KEY, url);
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }

    /**
     * @param bundle url  string
     *               useIndicator boolean 是否使用进度条，默认使用
     *               ua           boolean 是否设置桌面Chrome UA,默认不设置
     */
    public static DefWebFragment getInstance(Bundle bundle) {
        // The bundle is used as given, so any key it lacks takes initView's default.
        DefWebFragment mFragment = new DefWebFragment();
        if (bundle != null) {
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }


    /**
     * Handed to the AgentWeb builder in initView; the title callback only calls super.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_def_web;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Must run first, because the AgentWeb builder below reads container.
        ButterKnife.bind(this, getRootView());

        // No arguments are set for an empty url or a null bundle; the defaults below apply then.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String url = arguments.getString(URL_KEY);
        // Defaults to true, so a bundle without this key still shows the progress bar.
        useIndicator = arguments.getBoolean(URL_KEY_INDICATOR, true);
        AgentWeb.IndicatorBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The two indicator calls return different builder stages, so the ternary picks one before
        // the shared settings go on.
        this.mAgentWeb = (useIndicator ? builder.useDefaultIndicator() : builder.closeIndicator())
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new DefWebViewClient())
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb().ready().go(url);

        // Defaults to false; when true the WebView settings get a fixed desktop Chrome user agent
        // string.
        useUserAgent = arguments.getBoolean(URL_KEY_USERAGENT, false);
        if (useUserAgent) {
            //设置自定义UA
            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
        }
        // Page scripts reach the AndroidInterface under the name SdGmBrowser; it gets this
        // fragment's activity and the AgentWeb.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("SdGmBrowser", new AndroidInterface(getActivity(), mAgentWeb));
    }

    @Override
    protected int setTitleTextId() {
        return 0;
    }

    @Override
    protected boolean setGoBackEnable() {
        return false;
    }

    @Override
    public void onPause() {
        // AgentWeb is paused before the fragment's own pause.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            // Lets AgentWeb release its web view before the fragment is destroyed.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Returns null until initView has run.
     */
    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }


    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns whether AgentWeb handled the key, so the caller knows whether to go on with its
        // own handling.
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }
}
