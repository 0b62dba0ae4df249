/*
 * Sets up every third-party library once per process as the application starts: the utility
 * library, the Mob SDK followed by sharing, the action-report and ad helpers, and the Aria
 * downloader, in that fixed order.
 */
package com.melroto.yayafootball;

import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.Utils;
import com.melroto.yayafootball.helper.GDTActionHelper;
import com.melroto.yayafootball.helper.GDTAdHelper;
import com.melroto.yayafootball.helper.ShareSDKUtil;
import com.melroto.yayafootball.helper.TTAdHelper;
import com.mob.MobSDK;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MobSDK.init(this);
        ShareSDKUtil.init();
        GDTActionHelper.init(this);
        GDTAdHelper.init(this);
        TTAdHelper.init(this);
        Aria.init(this);
    }
}
