/*
 * Builds Dialogs from a layout resource and a window style. The other factories build on
 * customDialog, adding a fade animation, a full-width window at the bottom, or a wait dialog that
 * cannot be cancelled. Dialogs are returned without being shown.
 */
package com.melroto.yayafootball.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melroto.yayafootball.R;

public class DialogHelper {


    public static Dialog showWaitDialog(Context context) {
        Dialog dialog = alphaInDialog(context, R.layout.dialog_wait);
        // Runs after customDialog's setCanceledOnTouchOutside(true), so this later false stops
        // both back-key and outside-tap cancelling.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 渐显动画对话框
     */
    public static Dialog alphaInDialog(Context context, int resId) {
        Dialog dialog = customDialog(context, resId, R.style.BottomDialogBgTran);
        // getWindow is used right after setContentView, while the dialog has not been shown yet.
        dialog.getWindow().setWindowAnimations(R.style.AlphaAnimation);
        return dialog;
    }

    /**
     * 从底部弹起的对话框
     */
    public static Dialog bottomInDialog(Context context, int resId) {
        // Adds nothing beyond the style; bottomFullDialog adds the bottom gravity and the full
        // width.
        Dialog dialog = customDialog(context, resId, R.style.BottomDialogBgTran);
        return dialog;
    }

    /**
     * 从底部弹起的对话框(全宽模式)
     */
    public static Dialog bottomFullDialog(Context context, int resId) {
        Dialog dialog = bottomInDialog(context, resId);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width is changed on the attributes object, and setAttributes applies it to the window.
        w.setAttributes(lp);
        return dialog;
    }

    public static Dialog customDialog(Context context, int resId, int style) {
        // style is a theme resource handed to the Dialog constructor.
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(resId);
        // 设置点击屏幕外部时Dialog消失
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
