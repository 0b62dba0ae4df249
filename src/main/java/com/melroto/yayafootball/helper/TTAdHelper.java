/*
 * Wraps the ad SDK for two kinds of video ads. init must run before either wrapper is built,
 * because both constructors ask the SDK for its ad manager. RewardAd sends a new rewarded-video
 * request on each load call and plays that request's ad once its video is cached, passing
 * interaction and download events on to the caller's listeners. FullScreenAd starts a preload as
 * soon as it is built and tracks its progress in mLoadStatus. showFullScreenVideo then either
 * posts the cached ad to a handler to be shown, reports the stored error, or does nothing while
 * loading, and in every case starts the next preload. Its load method instead fetches and shows an
 * ad in one step.
 */
package com.melroto.yayafootball.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.melroto.yayafootball.bean.AdWebBean;
import com.melroto.yayafootball.bean.User;

/**
 * Only configuration is static here; each nested wrapper owns one TTAdNative created for the
 * Activity passed to its constructor.
 */
public class TTAdHelper {

    public static final String APP_ID = "YOUR_TT_APP_ID";

    /**
     * Ad slot id used by every RewardAd.load request.
     */
    public static final String REWARD_CODE_ID = "YOUR_TT_REWARD_CODE_ID";

    /**
     * Ad slot id for FullScreenAd preloads only; FullScreenAd.load requests from a separate slot
     * id written inline.
     */
    public static final String FULL_CODE_ID = "YOUR_TT_FULL_CODE_ID";

    /**
     * Call once, before any RewardAd or FullScreenAd is constructed, since their init methods call
     * TTAdSdk.getAdManager and expect a configured SDK.
     */
    public static void init(Context context) {
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(APP_ID)
                        .useTextureView(true) //使用TextureView播放视频
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(true) //调试模式，可以通过日志排查问题
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(true) //是否支持多进程，true支持
                        .needClearTaskReset()
                        .build());
    }

    //激励广告加载
    public static class RewardAd {
        /**
         * Activity used to create the ad native and to show every ad from this wrapper; held for
         * the wrapper's whole lifetime.
         */
        private Activity mActivity;
        /**
         * Both listener fields are replaced on each load, and the inner callbacks read these
         * fields rather than captured copies, so events from an older request that arrive late go
         * to the newest listeners.
         */
        private OnRewardListener mOnRewardListener;
        private TTAppDownloadListener mTTAppDownloadListener;
        private TTAdNative mTTAdNative;
        /**
         * Most recently loaded ad, overwritten by every onRewardVideoAdLoad; showing uses the
         * per-request copy in the request listener instead.
         */
        private TTRewardVideoAd mttRewardVideoAd;
        /**
         * Reset to false when a load starts and when an ad arrives, and set true only once that
         * request's video is cached.
         */
        private boolean mIsLoaded = false;

        public RewardAd(Activity activity) {
            mActivity = activity;
            init();
        }

        /**
         * Builds the request object from the SDK manager; this needs TTAdSdk.init to have run
         * first.
         */
        private void init() {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            mTTAdNative = ttAdManager.createAdNative(mActivity);
        }

        /**
         * There is no separate show call: the ad plays itself once cached. currentWeb must not be
         * null, because its log id is read without a check; user may be null.
         */
        public void load(User user, AdWebBean currentWeb, OnRewardListener onRewardListener, TTAppDownloadListener ttAppDownloadListener) {
            mOnRewardListener = onRewardListener;
            mTTAppDownloadListener = ttAppDownloadListener;

            mIsLoaded = false;

            // Without a user the request carries an empty user id; otherwise the member id is
            // turned into its string form by concatenation, e.g. 42 becomes "42".
            String uid = "";
            if (user != null) {
                uid = user.getMemid() + "";
            }
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(REWARD_CODE_ID) //广告位id
                    .setExpressViewAcceptedSize(1080, 1920)
                    .setUserID(uid)//用户id
                    .setMediaExtra(currentWeb.getLog_id())
                    .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                    .build();
            //请求广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                private TTRewardVideoAd ad; //本次请求的广告，缓存好后展示

                @Override
                public void onError(int code, String message) {
                    System.out.println();
                    // A failed request stores no ad, so onRewardVideoCached never fires for it and
                    // nothing is shown; the caller only hears onLoadError.
                    if (mOnRewardListener != null) {
                        mOnRewardListener.onLoadError(code, message);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // Loaded is not yet playable: playback waits until the SDK reports the video
                    // as cached.
                    mIsLoaded = false;
                    mttRewardVideoAd = ttRewardVideoAd;
                    ad = ttRewardVideoAd;
                    // Every interaction event is relayed unchanged to the current
                    // mOnRewardListener; when that is null, the event is dropped.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onAdVideoBarClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onVideoError();
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                                   int code, String message) {
                            // Reward verification values are passed through as the SDK gives them,
                            // with no checks made here.
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, message);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (mOnRewardListener != null) {
                                mOnRewardListener.onSkippedVideo();
                            }
                        }

                    });
                    // Download progress is relayed the same way to mTTAppDownloadListener; a null
                    // listener silently drops these events.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onIdle();
                            }
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadActive(l, l1, s, s1);
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadPaused(l, l1, s, s1);
                            }
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadFailed(l, l1, s, s1);
                            }
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadFinished(l, s, s1);
                            }
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onInstalled(s, s1);
                            }
                        }
                    });
                }

                // Showing waits for this callback rather than onRewardVideoAdLoad, so playback
                // starts only after the video is cached. It shows this request's own ad, even when
                // a later load has replaced mttRewardVideoAd; without a loaded ad nothing is shown.
                @Override
                public void onRewardVideoCached() {
                    // Marks the request as ready at the moment it is shown, so mIsLoaded is true
                    // from then until the next load resets it.
                    mIsLoaded = true;
                    if (ad != null) {
                        ad.showRewardVideoAd(mActivity);
                    }
                }
            });
        }

        /**
         * Callers subclass this to receive every SDK interaction callback, plus load failures,
         * through one object.
         */
        public static abstract class OnRewardListener implements TTRewardVideoAd.RewardAdInteractionListener {

            public abstract void onLoadError(int code, String message);
        }
    }

    //全屏广告加载
    public static class FullScreenAd {

        private Activity mActivity;
        private OnFullListener mOnFullListener;
        private TTAppDownloadListener mTTAppDownloadListener;
        private TTAdNative mTTAdNative;
        /**
         * Ad from the current preload; it is cleared after every show attempt so that this field
         * never offers the same ad twice.
         */
        private TTFullScreenVideoAd mTTFullScreenVideoAd;
        /**
         * Preload state: 0 means requested, 1 means an ad has been received, 2 means its video is
         * cached and ready, and -1 means the request failed, with preCode and preMsg kept for the
         * next show call.
         */
        private int mLoadStatus = 0;
        /**
         * Error details from the last failed preload, replayed to the listener by
         * showFullScreenVideo when mLoadStatus is -1.
         */
        private int preCode;
        private String preMsg;

        public FullScreenAd(Activity activity) {
            mActivity = activity;
            init();
        }

        /**
         * Asks for permissions and creates the request object, then starts the first preload right
         * away, so an ad may already be ready by the first show call.
         */
        private void init() {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            //申请部分权限
            ttAdManager.requestPermissionIfNecessary(mActivity);
            //创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = ttAdManager.createAdNative(mActivity);
            preLoad();
        }

        /**
         * Each call resets the state to 0 and sends a fresh request. Callbacks from an earlier
         * request that arrive late still write the same fields.
         */
        private void preLoad() {
            mLoadStatus = 0;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(FULL_CODE_ID)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The listener from the latest show call, if there is one, hears the error
                    // now; the stored code and message let the next show call report it as well.
                    if (mOnFullListener != null) {
                        mOnFullListener.onLoadError(code, message);
                    }
                    preCode = code;
                    preMsg = message;
                    mLoadStatus = -1;
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    mTTFullScreenVideoAd = ttFullScreenVideoAd;
                    // A loaded ad is not shown yet; showFullScreenVideo only accepts state 2.
                    mLoadStatus = 1;
                }

                @Override
                public void onFullScreenVideoCached() {
                    mLoadStatus = 2;
                }
            });
        }

        /**
         * Picks the case by mLoadStatus. At 2 with an ad, it attaches relaying callbacks and posts
         * the ad for display. At -1 it reports the stored error. At 0 or 1, while still loading,
         * it does nothing. Each path ends by dropping the stored ad and starting a new preload.
         */
        public void showFullScreenVideo(OnFullListener listener) {
            mOnFullListener = listener;
            if (mLoadStatus == 2 && mTTFullScreenVideoAd != null) {
                //设置全屏视频广告交互回调
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (mOnFullListener != null) {
                            mOnFullListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mOnFullListener != null) {
                            mOnFullListener.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mOnFullListener != null) {
                            mOnFullListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mOnFullListener != null) {
                            mOnFullListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (mOnFullListener != null) {
                            mOnFullListener.onSkippedVideo();
                        }
                    }
                });
                // Display goes through mHandler rather than a direct call, so the ad is shown on
                // the handler's looper after this method has returned and the next preload has
                // been requested.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = mTTFullScreenVideoAd;
                mHandler.sendMessage(message);
            } else if (mLoadStatus == -1) {
                if (mOnFullListener != null) {
                    mOnFullListener.onLoadError(preCode, preMsg);
                }
            }//如果均不满足条件，广告仍在预加载中
            // The posted message keeps its own reference to the ad, so clearing the field here
            // only stops later show calls from reusing it.
            mTTFullScreenVideoAd = null;
            preLoad();
        }

        /**
         * Loads from its own ad slot and shows as soon as the video is cached, whatever the
         * preload state. It keeps its ad to itself, leaving mTTFullScreenVideoAd to the preload,
         * but writes the same mOnFullListener field the preload path uses, and replaces the
         * download listener.
         */
        public void load(OnFullListener onFullListener, TTAppDownloadListener ttAppDownloadListener) {
            // Overwrites the listener that preload errors and showFullScreenVideo callbacks also
            // use, so the most recent caller receives the events from both paths.
            mOnFullListener = onFullListener;
            mTTAppDownloadListener = ttAppDownloadListener;
            mIsLoaded = false;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_TT_FULL_LOAD_CODE_ID") //广告位id
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
            //请求广告
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                private TTFullScreenVideoAd ad; //本次请求的广告，不与预加载共用

                @Override
                public void onError(int code, String message) {
                    if (mOnFullListener != null) {
                        mOnFullListener.onLoadError(code, message);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // The ad goes only into this listener's field and mTTFullScreenVideoAd is left
                    // untouched, so the preload state is unaffected.
                    ad = ttFullScreenVideoAd;
                    //加载成功
                    mIsLoaded = false;
                    //设置全屏视频广告交互回调
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (mOnFullListener != null) {
                                mOnFullListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (mOnFullListener != null) {
                                mOnFullListener.onAdVideoBarClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (mOnFullListener != null) {
                                mOnFullListener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (mOnFullListener != null) {
                                mOnFullListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (mOnFullListener != null) {
                                mOnFullListener.onSkippedVideo();
                            }
                        }
                    });
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onIdle();
                            }
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadActive(l, l1, s, s1);
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadPaused(l, l1, s, s1);
                            }
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadFailed(l, l1, s, s1);
                            }
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onDownloadFinished(l, s, s1);
                            }
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                            if (mTTAppDownloadListener != null) {
                                mTTAppDownloadListener.onInstalled(s, s1);
                            }
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Shown directly rather than through mHandler, using the same scene constant
                    // as the preload path.
                    mIsLoaded = true;
                    //在获取到广告后展示
                    if (ad != null) {
                        // The null check covers a cached callback that arrives without a preceding
                        // ad load for this request.
                        ad.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }
                }
            });
        }

        /**
         * Field initializers run during construction, so this handler is bound to the constructing
         * thread's Looper; that thread must have one. The only message it acts on has what 1 and
         * carries the ad in obj.
         */
        private Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    TTFullScreenVideoAd ad = (TTFullScreenVideoAd) msg.obj;
                    // The ad comes from the message rather than the field, which
                    // showFullScreenVideo has already cleared by now.
                    ad.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        };

        /**
         * Removes any pending show message so that an ad is not shown after the screen is gone;
         * showFullScreenVideo must not run after this, since mHandler is then null.
         */
        public void onDestroy() {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        /**
         * Written only by load and its callbacks; the preload path uses mLoadStatus instead.
         */
        private boolean mIsLoaded = false;

        /**
         * Callers subclass this to receive full-screen interaction callbacks together with load
         * errors from either the preload or the load path.
         */
        public static abstract class OnFullListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

            public abstract void onLoadError(int code, String message);

        }

    }

    /**
     * Has the same callback set as both listener types but does not implement the SDK interfaces;
     * onVideoError and onRewardVerify default to doing nothing, so subclasses only have to
     * implement the rest.
     */
    public static abstract class OnAdInteractionListener {

        public abstract void onAdShow();

        public abstract void onAdVideoBarClick();

        public abstract void onAdClose();

        public abstract void onVideoComplete();

        public void onVideoError() {
        }

        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                   int errorCode, String errorMsg) {
        }

        public abstract void onSkippedVideo();

        public abstract void onLoadError(int code, String message);

    }

}
