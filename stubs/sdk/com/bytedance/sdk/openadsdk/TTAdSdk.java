// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not rebuilt). init keeps the
// config; an ad loads for any slot with a code id once the SDK has an app id (see TTAdNative.java).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    static boolean isInitialized() {
        return sConfig != null && sConfig.appId != null && !sConfig.appId.isEmpty();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
