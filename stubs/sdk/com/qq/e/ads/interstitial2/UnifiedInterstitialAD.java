// Stand-in for GDT's full-screen interstitial (an ad service, not rebuilt). A load, on the main
// thread, receives and caches an ad when the manager has an app id, else reports no ad. The ad is
// valid until shown or destroyed; showing plays the whole video through the listeners.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean received;
    private boolean used;
    private int maxVideoDuration = 60;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!GDTADManager.getInstance().isInitialized()) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            received = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return received && !used;
    }

    public void showFullScreenAD(Activity activity) {
        if (!isValid()) return;
        used = true;
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoInit();
            mediaListener.onVideoLoading();
            mediaListener.onVideoReady(Math.min(15, maxVideoDuration) * 1000L);
            mediaListener.onVideoPageOpen();
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
            mediaListener.onVideoPageClose();
        }
        listener.onADClosed();
    }

    public void destroy() {
        used = true;
    }
}
