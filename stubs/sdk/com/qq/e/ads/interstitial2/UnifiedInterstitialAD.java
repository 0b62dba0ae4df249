// Stand-in for GDT's full-screen interstitial (an ad service, not rebuilt). A load, on the main
// thread, receives and caches an ad when the manager has an app id, else reports no ad. The ad is
// valid until shown or destroyed; showing plays the whole video through the listeners. Loads and
// shows are logged under the tag "GDTAd".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean received;
    private boolean used;
    private int maxVideoDuration = 60;

    private final String posId;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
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
            boolean noAd = !GDTADManager.getInstance().isInitialized();
            Log.d("GDTAd", "load " + posId + (noAd ? ": no ad" : ": received"));
            if (noAd) {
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
        Log.d("GDTAd", "show " + posId);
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
