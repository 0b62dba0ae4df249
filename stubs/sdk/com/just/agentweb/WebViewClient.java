// Stand-in for AgentWeb's WebViewClient (see AgentWeb.java): shows the error layout when the main
// frame fails and drops it when a new page starts.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb mAgentWeb;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mAgentWeb != null) mAgentWeb.onPageStarted();
    }

    // The platform calls this form for main-frame errors only.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mAgentWeb != null) mAgentWeb.onMainFrameError();
    }
}
