// Stand-in for Mob's SecVerify one-click login (a sign-in service, not rebuilt). It stands in for
// the carrier too: the system property "secverify.phone" is the SIM's number. With a number, verify
// completes with a token that carries it (Base64) for the app's backend; with none it fails, as a
// phone without a SIM does. The UI calls take what they are given. Results come on the main thread.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import java.util.UUID;

public class SecVerify {

    public static boolean isVerifySupport() {
        return true;
    }

    public static void setTimeOut(int timeout) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setUiSettings(UiSettings uiSettings) {
    }

    public static void finishOAuthPage() {
    }

    public static void preVerify(PreVerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }

    public static void verify(VerifyCallback callback) {
        String phone = System.getProperty("secverify.phone");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(phone)) {
                callback.onFailure(new VerifyException(6119140, "no SIM card"));
            } else {
                String token = Base64.encodeToString(phone.getBytes(), Base64.NO_WRAP);
                callback.onComplete(new VerifyResult(UUID.randomUUID().toString(), token, "CMCC"));
            }
        });
    }
}
