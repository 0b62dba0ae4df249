/*
 * Initializes the GDT action SDK with an action set id, a secret key and the Tencent channel.
 */
package com.melroto.yayafootball.helper;

import android.content.Context;

import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

public class GDTActionHelper {
    public static void init(Context context) {
        // 初始化
        GDTAction.init(context, "YOUR_GDT_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY", ChannelType.CHANNEL_TENCENT);
    }
}
