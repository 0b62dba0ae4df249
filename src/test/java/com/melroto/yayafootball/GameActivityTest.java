/*
 * Covers the game screen from start-up: the loaded page and its bridge, the one-time phone-state
 * permission request, Back handling, refreshing the stored user on start and the version check.
 * Each test starts from a version code of 1 with no forced update and no stored user, and tearDown
 * closes the screens Support opened.
 */
package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.melroto.yayafootball.activity.GameActivity;
import com.melroto.yayafootball.bean.User;
import com.melroto.yayafootball.config.Config;
import com.melroto.yayafootball.fragment.DefWebFragment;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.web.AndroidInterface;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() throws Exception {
        Support.backend().version.put("v", 1);
        Support.backend().version.put("force", 0);
        UserHelper.removeUserInfo();
    }

    @After
    public void tearDown() {
        Support.closeGames();
    }

    private GameActivity start() {
        return Support.startGame().get();
    }

    @Test
    public void startLoadsTheGameWithThePageBridge() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        GameActivity activity = start();
        DefWebFragment fragment = (DefWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        WebView webView = Support.webView(fragment.getView());
        // The game page loads with the query ?key1=val1 added to GAME_URL.
        assertEquals(Config.GAME_URL + "?key1=val1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("SdGmBrowser") instanceof AndroidInterface);
        // Start-up reports an action ending in START_APP.
        assertTrue(ShadowLog.getLogsForTag("GDTAction").stream().anyMatch(l -> l.msg.endsWith("START_APP")));
    }

    @Test
    public void phoneStateIsAskedForOnceNotAgainOnEachResume() {
        ActivityController<GameActivity> controller = Support.startGame();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Without phone-state permission, start-up opens the utility library's permission activity
        // once.
        assertEquals(UtilsTransActivity.class.getName(), asked.getComponent().getClassName());
        controller.pause().resume();
        // Pausing and resuming asks no second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backKeyGoesBackInThePageElseAsksForASecondPress() {
        GameActivity activity = start();
        WebView webView = Support.webView(activity.getWindow().getDecorView());
        shadowOf(webView).setCanGoBack(true);
        // With page history, Back goes back once, is consumed and shows no exit prompt.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(ShadowToast.showedCustomToast("再按一次退出程序", R.id.tvMsg));

        shadowOf(webView).setCanGoBack(false);
        // Without history, the first Back is not consumed but only shows the press-again toast,
        // and the screen stays open.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowToast.showedCustomToast("再按一次退出程序", R.id.tvMsg));
        assertFalse(activity.isFinishing());
    }

    /**
     * Stores a user whose token expires in expiresIn seconds, starts the screen and waits for the
     * page update. The page must receive exactly the current user and the stored SP_KEY_USER entry
     * must hold the same token; a changed token means the token was refreshed, an unchanged one
     * that the info was only reloaded.
     */
    private String refreshedOnStart(long expiresIn) throws Exception {
        Support.storeUser("13900000001", expiresIn);
        String stored = UserHelper.getUserInfo().getToken();
        WebView webView = Support.webView(start().getWindow().getDecorView());
        assertTrue(Support.waitFor(5000, () -> shadowOf(webView).getLastEvaluatedJavascript() != null));
        String token = UserHelper.getUserInfo().getToken();
        assertEquals("userDataUpdate(" + JSON.toJSONString(UserHelper.getUserInfo()) + ")", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(token, JSON.parseObject(SPStaticUtils.getString("SP_KEY_USER"), User.class).getToken());
        return stored.equals(token) ? "getInfo" : "refreshToken";
    }

    @Test
    public void startRefreshesTheStoredUserAndPushesItToThePage() throws Exception {
        // 3 hours (10800 s) left yields a new token; 3 days (259200 s) keeps the old one.
        assertEquals("refreshToken", refreshedOnStart(3 * 3600));
        UserHelper.removeUserInfo();
        assertEquals("getInfo", refreshedOnStart(3 * 24 * 3600));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameShowsNone() throws Exception {
        start();
        // waitFor returns false after 1 s without a dialog, since code 1 is not newer.
        assertFalse(Support.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null));

        Support.backend().version.put("v", 2);
        Support.backend().version.put("force", 1);
        Support.backend().version.put("desclist", Arrays.asList("修复闪退", "新增玩法"));
        start();
        assertTrue(Support.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本号：1.0", ((TextView) dialog.findViewById(R.id.tvVersionName)).getText().toString());
        // Notes from desclist are joined with a newline in list order.
        assertEquals("修复闪退\n新增玩法", ((TextView) dialog.findViewById(R.id.tvVersionDesc)).getText().toString());
        // force 1 hides the close icon and makes the dialog not cancelable, so the update cannot
        // be skipped.
        assertEquals(View.GONE, dialog.findViewById(R.id.ivClose).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
