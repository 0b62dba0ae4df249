// Stand-in for ShareSDK (a share and sign-in service, not rebuilt): a platform for any name,
// whose share and showUser end in the listener at once (see Platform.java).
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void setActivity(Activity activity) {
    }
}
