/*
 * Lets the game page's JavaScript drive native features: login, reward, full-screen and
 * interstitial ads, and WeChat sharing and authorization. Each method hops to the activity's UI
 * thread before touching the SDKs, and changes to the user reach the page by calling its
 * userDataUpdate function with the stored user as JSON. The three ad objects are created once per
 * bridge and reused for every request, and a single share listener serves all WeChat actions.
 */
package com.melroto.yayafootball.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWeb;
import com.melroto.yayafootball.bean.AdWebBean;
import com.melroto.yayafootball.helper.GDTAdHelper;
import com.melroto.yayafootball.helper.ShareSDKUtil;
import com.melroto.yayafootball.helper.TTAdHelper;
import com.melroto.yayafootball.helper.ToastHelper;
import com.melroto.yayafootball.helper.UserHelper;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * The page's bridge to the app, added as "SdGmBrowser". The page calls from its own thread, so
 * every call runs on the UI thread.
 */
public class AndroidInterface {

    private final Activity mActivity;
    private final AgentWeb mAgentWeb;
    private final TTAdHelper.RewardAd mRewardAd;
    private final TTAdHelper.FullScreenAd mFullScreenAd;
    private final GDTAdHelper.DialogBigAd mDialogBigAd;

    public AndroidInterface(Activity activity, AgentWeb agentWeb) {
        mActivity = activity;
        mAgentWeb = agentWeb;
        mRewardAd = new TTAdHelper.RewardAd(activity);
        mFullScreenAd = new TTAdHelper.FullScreenAd(activity);
        mDialogBigAd = new GDTAdHelper.DialogBigAd(activity);
    }

    //把用户信息传给网页
    private void userDataUpdate() {
        // If no user is stored, fastjson writes null, so the page receives userDataUpdate(null);
        // otherwise it gets the User fields as a JSON object.
        mAgentWeb.getJsAccessEntrace().callJs("userDataUpdate(" + JSON.toJSONString(UserHelper.getUserInfo()) + ")");
    }

    private void toast(String msg) {
        // Ad and share callbacks may arrive on other threads, so the toast is always posted to the
        // UI thread.
        mActivity.runOnUiThread(() -> ToastHelper.showMsg(mActivity, msg));
    }

    @JavascriptInterface
    public void login() {
        // The page is updated after any successful login, new or returning; isNewLogin is ignored.
        mActivity.runOnUiThread(() -> UserHelper.needLogin(mActivity, (user, isNewLogin) -> userDataUpdate()));
    }

    @JavascriptInterface
    public void showRewardAd(String json) {
        // Parsing runs on the page's thread: malformed JSON throws here and nothing is posted,
        // while {} gives a bean whose log_id is null.
        AdWebBean bean = JSON.parseObject(json, AdWebBean.class);
        // Each request starts its own load with the user read at this moment, so two quick
        // requests produce two ads, each carrying its own log_id.
        mActivity.runOnUiThread(() -> mRewardAd.load(UserHelper.getUserInfo(), bean, new TTAdHelper.RewardAd.OnRewardListener() {
            @Override
            public void onLoadError(int code, String message) {
                toast(message);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                // Only a verified reward triggers a server refresh, and the page hears about it
                // only when that refresh answers 200, so a failed refresh leaves the page's user
                // unchanged.
                if (rewardVerify) {
                    UserHelper.refreshUser(mActivity, baseResult -> {
                        if (baseResult.getCode() == 200) {
                            userDataUpdate();
                        }
                    });
                }
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        }, null));
    }

    @JavascriptInterface
    public void showFullScreenAd() {
        // Only a load failure is surfaced, as a toast with the SDK's message; show, close and skip
        // events are ignored.
        mActivity.runOnUiThread(() -> mFullScreenAd.showFullScreenVideo(new TTAdHelper.FullScreenAd.OnFullListener() {
            @Override
            public void onLoadError(int code, String message) {
                toast(message);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        }));
    }

    @JavascriptInterface
    public void showInterstitialAd() {
        mActivity.runOnUiThread(() -> mDialogBigAd.showAd(new GDTAdHelper.DialogBigAd.MediaListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Any no-ad answer gives the same fixed message instead of the SDK's error.
                toast("暂无广告，请稍后再试");
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(AdError adError) {
            }
        }));
    }

    /**
     * Shared by all three WeChat actions; only an error is reported, so success and cancellation
     * are silent.
     */
    private final PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            toast("微信操作失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    @JavascriptInterface
    public void shareImage(String url) {
        // The URL goes to the share helper unchecked; an empty one ends in the error toast, as
        // BridgeTest checks.
        mActivity.runOnUiThread(() -> ShareSDKUtil.shareImgUrlToWechat(url, mPlatformActionListener));
    }

    @JavascriptInterface
    public void shareScreen() {
        mActivity.runOnUiThread(() -> ShareSDKUtil.shareCurScreenToWechat(mActivity, mPlatformActionListener));
    }

    @JavascriptInterface
    public void wechatAuth() {
        mActivity.runOnUiThread(() -> ShareSDKUtil.platAuth(mActivity, mPlatformActionListener));
    }
}
