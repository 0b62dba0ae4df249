// Stand-in for AgentWeb's WebChromeClient (see AgentWeb.java): moves the default progress bar.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mAgentWeb != null) mAgentWeb.onProgress(newProgress);
    }
}
