// Stand-in for SecVerify's CustomUIRegister (see SecVerify.java): there is no authorization page
// here, so the custom views are taken and not shown.
package com.mob.secverify;

import android.view.View;

import java.util.List;

public class CustomUIRegister {

    public static void addCustomizedUi(List<View> views, CustomViewClickListener listener) {
    }

    public static void addTitleBarCustomizedUi(List<View> views, CustomViewClickListener listener) {
    }
}
