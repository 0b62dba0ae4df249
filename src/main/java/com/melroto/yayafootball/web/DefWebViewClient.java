/*
 * Decides per link whether the WebView loads it or another app opens it.
 */
package com.melroto.yayafootball.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.WebViewClient;

/**
 * 网页内的 http(s) 链接在本页打开，其他协议(如 weixin://)交给系统中能打开它的应用
 */
public class DefWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            // NEW_TASK lets the intent start from a context that may not be an activity; when no
            // app handles the scheme the exception is only logged, and returning true still keeps
            // the WebView from loading it.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            LogUtils.d("无法打开: " + uri);
        }
        return true;
    }
}
