// Stand-in for Tencent's GDT action reporting SDK (an ad service, not rebuilt): it keeps the action
// set and logs each reported action under the tag "GDTAction" instead of sending it.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    private static String sActionSetId;

    public static void init(Context context, String actionSetId, String secretKey, ChannelType channel) {
        sActionSetId = actionSetId;
        Log.d("GDTAction", "init " + actionSetId + " " + channel);
    }

    public static void logAction(String action) {
        Log.d("GDTAction", sActionSetId + " " + action);
    }
}
