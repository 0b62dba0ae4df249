// Stand-in for the AgentWeb library, which no registry here serves: a small working wrapper of
// android.webkit.WebView with only the members this app calls.
package com.just.agentweb;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {DEFAULT_CHECK, STRICT_CHECK}

    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final ProgressBar mIndicator;
    private final int mErrorLayout;
    private View mErrorView;

    private AgentWeb(IndicatorBuilder b) {
        mFrame = new FrameLayout(b.mParent.getContext());
        mWebView = new WebView(b.mParent.getContext());
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (b.mIndicator) {
            mIndicator = new ProgressBar(b.mParent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(-1, 8));
        } else {
            mIndicator = null;
        }
        mErrorLayout = b.mErrorLayout;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        WebViewClient client = b.mWebViewClient != null ? b.mWebViewClient : new WebViewClient();
        client.mAgentWeb = this;
        mWebView.setWebViewClient(client);
        WebChromeClient chrome = b.mWebChromeClient != null ? b.mWebChromeClient : new WebChromeClient();
        chrome.mAgentWeb = this;
        mWebView.setWebChromeClient(chrome);
        b.mParent.addView(mFrame, b.mLayoutParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder();
    }

    public static class AgentBuilder {
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            IndicatorBuilder b = new IndicatorBuilder();
            b.mParent = parent;
            b.mLayoutParams = lp;
            return b;
        }
    }

    /**
     * Takes the rest of the settings too; go(url) builds the web view and loads the page.
     */
    public static class IndicatorBuilder {
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private int mErrorLayout = -1;

        public IndicatorBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public IndicatorBuilder closeIndicator() {
            mIndicator = false;
            return this;
        }

        public IndicatorBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public IndicatorBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        /**
         * clickViewId is ignored, so no view in the error layout reloads the page on click as in
         * the real library; the error view only goes away when a new page starts.
         */
        public IndicatorBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            return this;
        }

        /**
         * This, setOpenOtherPageWays and interceptUnkownUrl are ignored here, unlike the real
         * library, so navigation follows the plain WebView defaults with no extra checks or
         * prompts.
         */
        public IndicatorBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public IndicatorBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public IndicatorBuilder interceptUnkownUrl() {
            return this;
        }

        public IndicatorBuilder createAgentWeb() {
            return this;
        }

        public IndicatorBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            agentWeb.mWebView.loadUrl(url);
            return agentWeb;
        }
    }

    void onProgress(int progress) {
        if (mIndicator != null) {
            mIndicator.setProgress(progress);
            mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    void onPageStarted() {
        if (mErrorView != null) {
            mFrame.removeView(mErrorView);
            mErrorView = null;
        }
    }

    void onMainFrameError() {
        if (mErrorLayout != -1 && mErrorView == null) {
            mErrorView = LayoutInflater.from(mFrame.getContext()).inflate(mErrorLayout, mFrame, false);
            mFrame.addView(mErrorView);
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return js -> mWebView.evaluateJavascript(js, null);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return (name, object) -> mWebView.addJavascriptInterface(object, name);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mWebView::getSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public interface JsAccessEntrace {
        void callJs(String js);
    }

    public interface JsInterfaceHolder {
        void addJavaObject(String name, Object object);
    }

    public interface IAgentWebSettings {
        WebSettings getWebSettings();
    }

    public class WebLifeCycle {
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            mWebView.stopLoading();
            mFrame.removeView(mWebView);
            mWebView.destroy();
        }
    }
}
