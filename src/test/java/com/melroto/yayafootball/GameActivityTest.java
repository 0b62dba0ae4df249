package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.melroto.yayafootball.activity.GameActivity;
import com.melroto.yayafootball.config.Config;
import com.melroto.yayafootball.fragment.DefWebFragment;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.web.AndroidInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() throws Exception {
        Support.backend();
        UserHelper.removeUserInfo();
    }

    private GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void startLoadsTheGameWithThePageBridge() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        GameActivity activity = start();
        DefWebFragment fragment = (DefWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        WebView webView = Support.webView(fragment.getView());
        assertEquals(Config.GAME_URL + "?key1=val1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("SdGmBrowser") instanceof AndroidInterface);
        assertTrue(ShadowLog.getLogsForTag("GDTAction").stream().anyMatch(l -> l.msg.endsWith("START_APP")));
    }

    @Test
    public void backKeyGoesBackInThePageElseAsksForASecondPress() {
        GameActivity activity = start();
        WebView webView = Support.webView(activity.getWindow().getDecorView());
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(ShadowToast.showedCustomToast("再按一次退出程序", R.id.tvMsg));

        shadowOf(webView).setCanGoBack(false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowToast.showedCustomToast("再按一次退出程序", R.id.tvMsg));
        assertFalse(activity.isFinishing());
    }
}
