package com.melroto.yayafootball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.melroto.yayafootball.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Shared by the tests and the start: the backend replacement on loopback, and waiting on the app. */
public class Support {

    private static Backend backend;

    /** The backend replacement, started once on a free port; the app's API setting points at it. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend(0, 1, "1.0", 0, "修复已知问题");
            System.setProperty("yayafootball.api", backend.url());
        }
        return backend;
    }

    private static final List<ActivityController<GameActivity>> games = new ArrayList<>();

    /** Starts the game screen as Android would; closeGames, after each test, destroys it. */
    public static ActivityController<GameActivity> startGame() {
        games.add(Robolectric.buildActivity(GameActivity.class).setup());
        return games.get(games.size() - 1);
    }

    /** Aria outlives a test, so a game screen left open would still get the next test's download events. */
    public static void closeGames() {
        games.forEach(ActivityController::destroy);
        games.clear();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads), at most millis. */
    public static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        for (long i = 0; i < millis / 20; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Stores a user of the backend as the logged-in one, with its token ending in the given seconds. */
    public static void storeUser(String phone, long expiresIn) throws Exception {
        com.alibaba.fastjson.JSONObject user = backend().login(phone);
        user.put("tokenexpire", System.currentTimeMillis() / 1000 + expiresIn);
        SPStaticUtils.put("SP_KEY_USER", user.toJSONString());
    }

    public static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
