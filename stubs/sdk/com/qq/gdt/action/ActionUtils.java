// Stand-in for GDT action's ActionUtils (see GDTAction.java): each event is logged as an action.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("REGISTER " + method + " " + success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("LOGIN " + method + " " + success);
    }

    public static void onShare(String channel, boolean success) {
        GDTAction.logAction("SHARE " + channel + " " + success);
    }
}
