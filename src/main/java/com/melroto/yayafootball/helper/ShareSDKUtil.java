/*
 * Shares images to WeChat, or to another ShareSDK platform given by name, and runs WeChat
 * authorization through ShareSDK. Images come either from a URL or from a screenshot of the given
 * activity, with the app name as title. Results go to the caller's PlatformActionListener. init
 * submits a granted privacy policy result to MobSDK.
 */
package com.melroto.yayafootball.helper;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mob.MobSDK;
import com.qq.gdt.action.ActionUtils;

/**
 * 微信分享、授权
 */
public class ShareSDKUtil {
    public static void init() {
        MobSDK.submitPolicyGrantResult(true, null);
    }


    public static void platAuth(Activity activity, PlatformActionListener listener) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        ShareSDK.setActivity(activity);
        // Removes any stored account first, so showUser starts a new authorization instead of
        // reusing the old one.
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(listener);
        // The listener gets the user info result or the error.
        wechat.showUser(null);
    }

    public static void shareImgUrlToWechat(String url, PlatformActionListener listener) {
        shareImgUrl(Wechat.NAME,url, listener);
    }

    public static void shareImgUrl(String name,String url, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(AppUtils.getAppName());
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(url);
        Platform plat = ShareSDK.getPlatform(name);
        plat.setPlatformActionListener(listener);
        plat.share(sp);
        // Reports a share event to GDT as soon as share is called, with a success flag of true,
        // before the listener hears any result.
        ActionUtils.onShare("Wechat", true);
    }

    public static void shareCurScreenToWechat(Activity context, PlatformActionListener listener) {
        shareCurScreen(context,Wechat.NAME, listener);
    }

    public static void shareCurScreen(Activity context,String name, PlatformActionListener listener) {
        // The screenshot is sent as image data, not as a URL.
        Bitmap image = ScreenUtils.screenShot(context,true);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(AppUtils.getAppName());
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(image);

        Platform plat = ShareSDK.getPlatform(name);
        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }

}
