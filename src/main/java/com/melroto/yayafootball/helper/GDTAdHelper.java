/*
 * Wraps the GDT full-screen interstitial ad: init registers the app id, and each DialogBigAd keeps
 * one preloaded ad for its activity. A handler drives it: message 2 starts a fresh load with the
 * retry count reset, and message 1 attaches a media listener to a given ad and shows it. A failed
 * load reloads itself from onNoAD until five attempts have been made. showAd hands off the current
 * ad or reports the last failure, then always queues the next load, and media events go to
 * whichever MediaListener was passed most recently.
 */
package com.melroto.yayafootball.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class GDTAdHelper {
    /**
     * APPID is registered in init, and DIALOG_BIG is the placement id used by every DialogBigAd
     * load.
     */
    public final static String APPID = "YOUR_GDT_APP_ID";
    //弹窗大的广告
    public final static String DIALOG_BIG = "YOUR_GDT_PLACEMENT_ID";

    public static void init(Context context) {
        GDTADManager.getInstance().initWith(context, APPID);
    }

    public static class DialogBigAd {


        /**
         * Bounds on video length, applied to every ad before it loads.
         */
        public static final int VIDEO_DURATION_SETTING_MAX = 100;
        public static final int VIDEO_DURATION_SETTING_MIN = 5;
        private Activity mActivity;
        private VideoOption option;
        /**
         * The ad being loaded or already loaded; showAd sets it to null and preLoad replaces it.
         */
        private UnifiedInterstitialAD iad;
        private UnifiedInterstitialAD preIad;
        private int mLoadStatus = 0; //0为正常, -1为加载失败
        /**
         * Failure from the latest onNoAD, passed to the listener by showAd when mLoadStatus is -1.
         */
        private AdError mAdError;
        /**
         * Attempts since the last reset load: 1 after preLoad(true), and retries stop once it
         * reaches 5.
         */
        private int loadCount = 0;

        public DialogBigAd(Activity activity) {
            this.mActivity = activity;
            VideoOption.Builder builder = new VideoOption.Builder();
            // Built once and set on every ad this instance loads.
            option = builder.setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1).build();
            // mHandler is a field initializer, so it exists before this body runs even though it
            // is declared below; the object must be created on a thread that has a Looper.
            init();
        }

        private void init() {
            // Queuing the load makes the first preLoad run on the handler's looper after the
            // constructor returns.
            mHandler.sendEmptyMessage(2);
        }

        private void preLoad(boolean reset) {
            // True for loads started through the handler and false for retries, so the count
            // covers one retry chain.
            if (reset) {
                loadCount = 0;
            }
            loadCount++;
            // Cleared so that an old failure is not reported while this load is pending.
            mLoadStatus = 0;
            if (iad != null) iad.destroy(); //重试时释放加载失败的广告
            iad = new UnifiedInterstitialAD(mActivity, DIALOG_BIG, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    System.out.println("onADReceive");
                }

                @Override
                public void onVideoCached() {
                    System.out.println("onVideoCached");
                }

                @Override
                public void onNoAD(AdError error) {
                    // Kept so that a later showAd can report it to its listener.
                    mAdError = error;
                    mLoadStatus = -1;
                    System.out.println("onNoAD");
                    // 加载失败时最多重试到第5次
                    if (loadCount < 5) {
                        // Example: a reset load makes loadCount 1; failures at 1, 2, 3 and 4 each
                        // retry, and the fifth failure stops with mLoadStatus at -1.
                        preLoad(false);
                    }

                }

                @Override
                public void onADOpened() {
                    System.out.println("onADOpened");
                }

                @Override
                public void onADExposure() {
                    System.out.println("onADExposure");
                }

                @Override
                public void onADClicked() {
                    System.out.println("onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    System.out.println("onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    System.out.println("onADClosed");
                }
            });
            // Options are set before loadFullScreenAD starts the request.
            iad.setVideoOption(option);
            iad.setMaxVideoDuration(VIDEO_DURATION_SETTING_MAX);
            iad.setMinVideoDuration(VIDEO_DURATION_SETTING_MIN);
            iad.loadFullScreenAD();
        }

        /**
         * Replaces the listener on every call. A valid ad is posted for display. If the last load
         * failed, onNoAD is reported; if a load is still pending, nothing is reported. Either way
         * the current ad is dropped (an unused one destroyed) and a reset load is queued, so each
         * call uses up one ad.
         */
        public void showAd(MediaListener listener) {
            mMediaListener = listener;
            // A null iad, as right after a previous showAd and before the queued load runs, also
            // takes the else branch.
            if (iad != null && iad.isValid()) {
                Message msg = Message.obtain();
                msg.what = 1;
                // The ad travels in the message because iad is cleared below before the handler
                // runs.
                msg.obj = iad;
                mHandler.sendMessage(msg);
            } else {
                // Each retry sets mLoadStatus back to 0 at once, so -1 is seen here only after the
                // final attempt of a chain failed.
                if (mLoadStatus == -1 && mMediaListener != null) {
                    mMediaListener.onNoAD(mAdError);
                }
                if (iad != null) iad.destroy(); //丢弃的广告要释放
            }
            // Clearing iad first means the next preLoad cannot destroy the ad just handed to the
            // handler.
            iad = null;
            mHandler.sendEmptyMessage(2);
        }

        /**
         * Read by the forwarding listener when each event arrives, so a later showAd redirects the
         * events of an ad that is still playing.
         */
        private MediaListener mMediaListener;
        private Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // This local hides the field, so onVideoPageClose destroys the ad that was
                        // shown, not the one now loading.
                        UnifiedInterstitialAD iad = (UnifiedInterstitialAD) msg.obj;
                        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoInit() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoInit();
                                }
                            }

                            @Override
                            public void onVideoLoading() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoLoading();
                                }
                            }

                            @Override
                            public void onVideoReady(long l) {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoReady(l);
                                }
                            }

                            @Override
                            public void onVideoStart() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoStart();
                                }
                            }

                            @Override
                            public void onVideoPause() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoPause();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoError(adError);
                                }
                            }

                            @Override
                            public void onVideoPageOpen() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoPageOpen();
                                }
                            }

                            @Override
                            public void onVideoPageClose() {
                                if (mMediaListener != null) {
                                    mMediaListener.onVideoPageClose();
                                }
                                // The shown ad is released when its page closes, since nothing
                                // else keeps it.
                                if (iad != null) {
                                    iad.destroy();
                                }
                            }
                        });

                        // 必须调用 show 方法才能开始播放视频
                        iad.showFullScreenAD(mActivity);
                        break;
                    case 2:
                        // Every load not started by a retry goes through here with the count
                        // reset.
                        preLoad(true);
                        break;
                }
            }
        };


        /**
         * Gives empty defaults for the optional video events; subclasses must still implement
         * onNoAD, onVideoReady, onVideoComplete and onVideoError.
         */
        public abstract static class MediaListener implements UnifiedInterstitialMediaListener {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }


            @Override
            public void onVideoPause() {

            }


            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }

            @Override
            public void onVideoStart() {

            }

            /**
             * Called from showAd when the last load chain failed; nothing is reported while a load
             * is still pending.
             */
            abstract public void onNoAD(AdError adError);
        }
    }
}
