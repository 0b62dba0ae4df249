/*
 * DefWebActivity forwards its key presses through this before handling them itself.
 */
package com.melroto.yayafootball.web;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    //返回true表示按键已被处理
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
