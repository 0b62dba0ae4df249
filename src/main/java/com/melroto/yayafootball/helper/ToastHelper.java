/*
 * Shows centered toasts built from a custom layout with an optional icon, and drops an identical
 * message that repeats within two seconds of the last one shown.
 */
package com.melroto.yayafootball.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melroto.yayafootball.R;

public class ToastHelper {

    /**
     * Window, in milliseconds of wall-clock time, during which the same message is not shown
     * again.
     */
    private static final int TOAST_DURATION = 2000;

    /**
     * Last shown text and when it was shown; these are static, so the check spans every caller and
     * context.
     */
    private static String curMsg = null;
    private static long lastShowTime = 0;

    public static void showMsg(Context context, String msg) {
        showMsg(context, msg, Toast.LENGTH_LONG, 0);
    }

    public static void showMsg(Context context, String msg, int iconResId) {
        showMsg(context, msg, Toast.LENGTH_LONG, iconResId);
    }

    public static void showMsg(Context context, String msg, int duration, int iconResId) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // For example, the same text at 0 ms and at 1500 ms shows once, and at 2100 ms it shows
        // again; a different text always shows and restarts the window.
        long curTime = System.currentTimeMillis();
        //同一条消息在间隔内不重复显示
        if (msg.equals(curMsg) && (curTime - lastShowTime) < TOAST_DURATION) {
            return;
        }
        curMsg = msg;
        lastShowTime = curTime;

        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView tvMsg = toastView.findViewById(R.id.tvMsg);
        ImageView ivIcon = toastView.findViewById(R.id.ivIcon);

        // With iconResId 0, the icon view keeps whatever visibility the layout gives it.
        if (iconResId != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(iconResId);
        }

        tvMsg.setText(msg);

        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
