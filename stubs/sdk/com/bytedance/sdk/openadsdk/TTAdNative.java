// Stand-in for the ad SDK's loader (see TTAdSdk.java). On the main thread, a load gives an ad for
// the slot and then, in a later message as the video comes after the ad, reports it cached; or it
// reports an error when the SDK has no app id or the slot no code id.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {

    private boolean refuse(AdSlot slot, ErrorListener listener) {
        if (!TTAdSdk.isInitialized()) {
            listener.onError(4000, "SDK未初始化");
            return true;
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            listener.onError(40006, "广告位ID为空");
            return true;
        }
        return false;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (refuse(slot, listener)) return;
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            new Handler(Looper.getMainLooper()).post(listener::onRewardVideoCached);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (refuse(slot, listener)) return;
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            new Handler(Looper.getMainLooper()).post(listener::onFullScreenVideoCached);
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
