/*
 * Starts GameActivity against the loopback backend, with a stored user whose token lasts an hour
 * and a backend version raised to 2 (mark 2.0). It then prints what the screen shows: the loaded
 * page URL, the SdGmBrowser bridge object, the last JavaScript evaluated, the texts of the latest
 * dialog and those of any toast. It waits up to ten seconds for both a dialog and a JavaScript
 * call to appear before it prints.
 */
package com.melroto.yayafootball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melroto.yayafootball.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: starts the app as Android would (the manifest's Application, then
 * GameActivity) against the backend replacement, with a stored user and a newer version, and prints
 * what the screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The version JSON is changed in place on the shared backend object, so every later
        // /Appazv/v2 answer returns v 2 and mark 2.0.
        Support.backend().version.put("v", 2);
        Support.backend().version.put("mark", "2.0");
        Support.storeUser("13800138000", 3600);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        WebView webView = Support.webView(activity.getWindow().getDecorView());
        // Polls for up to 10000 ms, which is 500 rounds of 20 ms, until both a dialog exists and
        // the page has been sent JavaScript.
        Support.waitFor(10000, () -> ShadowDialog.getLatestDialog() != null && shadowOf(webView).getLastEvaluatedJavascript() != null);
        System.out.println("game page loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("page bridge SdGmBrowser: " + shadowOf(webView).getJavascriptInterface("SdGmBrowser"));
        System.out.println("page called: " + shadowOf(webView).getLastEvaluatedJavascript());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and has since closed is still printed, marked as closed.
        System.out.println("dialog" + (dialog.isShowing() ? "" : " (closed)") + ": " + texts(dialog.getWindow().getDecorView()));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + texts(ShadowToast.getLatestToast().getView()));
        }
    }

    /**
     * Collects the text of every TextView under a view, depth-first, each in brackets and followed
     * by a space. Any other view adds only the text found among its children.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "] ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
