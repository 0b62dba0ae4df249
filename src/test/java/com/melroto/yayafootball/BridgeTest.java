/*
 * Drives AndroidInterface the way the page does, from a thread other than the UI thread, and
 * checks the results through logs, toasts and the last JavaScript the WebView ran. Each test
 * starts the game screen, fetches the bridge registered as SdGmBrowser and waits with
 * Support.waitFor, because the bridge only posts work and returns.
 */
package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melroto.yayafootball.activity.GameActivity;
import com.melroto.yayafootball.helper.TTAdHelper;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.web.AndroidInterface;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The page's calls through SdGmBrowser, which arrive off the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private GameActivity activity;
    private WebView webView;
    private AndroidInterface bridge;

    @Before
    public void setUp() throws Exception {
        // A version code of 1 makes the version check find nothing newer, so no update dialog
        // appears.
        Support.backend().version.put("v", 1);
        UserHelper.removeUserInfo();
    }

    @After
    public void tearDown() {
        Support.closeGames();
    }

    private void start() {
        activity = Support.startGame().get();
        webView = Support.webView(activity.getWindow().getDecorView());
        bridge = (AndroidInterface) shadowOf(webView).getJavascriptInterface("SdGmBrowser");
    }

    /**
     * Running the call on a fresh thread and joining it returns once the bridge has posted its
     * work, not once that work has finished.
     */
    private void page(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    /**
     * Counts stay cumulative within a test, so later checks include earlier matches.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    private boolean pageGotUser() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Passes only when the last script run was userDataUpdate with an object holding the
        // stored token, so a null user or a stale token fails.
        return js != null && js.startsWith("userDataUpdate({") && js.contains(UserHelper.getUserInfo().getToken());
    }

    @Test
    public void loginLogsInWithOneClickAndGivesThePageTheUser() throws Exception {
        start();
        System.setProperty("secverify.phone", "13900000006");
        try {
            page(bridge::login);
            assertTrue(Support.waitFor(5000, () -> UserHelper.getUserInfo() != null && pageGotUser()));
        } finally {
            // Cleared in finally so the property cannot leak into other tests in the same JVM.
            System.clearProperty("secverify.phone");
        }
    }

    @Test
    public void rewardVideoRefreshesTheUserForThePage() throws Exception {
        start();
        // A token lifetime of 3 days, 259200 seconds.
        Support.storeUser("13900000007", 3 * 24 * 3600);
        page(() -> bridge.showRewardAd("{\"log_id\":\"L42\"}"));
        assertTrue(Support.waitFor(5000, this::pageGotUser));
        assertEquals(1, logs("TTAdSdk", "reward video for user " + UserHelper.getUserInfo().getMemid() + ", extra L42"));

        // A second request before the first video is cached: each shows its own ad.
        page(() -> {
            bridge.showRewardAd("{\"log_id\":\"L1\"}");
            bridge.showRewardAd("{\"log_id\":\"L2\"}");
        });
        // Three matches: L42 from before plus L1 and L2, and L1 exactly once, so the second
        // request did not replace the first.
        assertTrue(Support.waitFor(2000, () -> logs("TTAdSdk", ", extra L") == 3));
        assertEquals(1, logs("TTAdSdk", ", extra L1"));
    }

    @Test
    public void fullScreenVideoShowsThePreloadedAd() throws Exception {
        start();
        page(bridge::showFullScreenAd);
        assertTrue(Support.waitFor(2000, () -> logs("TTAdSdk", "full-screen video") == 1));
    }

    @Test
    public void fullScreenAdShowsOnlyACachedPreload() throws Exception {
        start();
        TTAdHelper.FullScreenAd ad = new TTAdHelper.FullScreenAd(activity);
        // A new FullScreenAd has nothing cached yet, so the first show logs nothing during the 200
        // ms pause while the second shows the preload.
        ad.showFullScreenVideo(null);
        Support.waitFor(200, () -> false);
        assertEquals(0, logs("TTAdSdk", "full-screen video"));
        ad.showFullScreenVideo(null);
        assertTrue(Support.waitFor(2000, () -> logs("TTAdSdk", "full-screen video") == 1));

        // A direct load while the next preload is in flight shows its own ad, and the preload stays for the next show.
        ad.load(null, null);
        ad.showFullScreenVideo(null);
        Support.waitFor(200, () -> false);
        ad.showFullScreenVideo(null);
        // Four in all: the earlier show, the direct load's own ad and the two shows after it, with
        // the direct-load slot requested exactly once.
        assertTrue(Support.waitFor(2000, () -> logs("TTAdSdk", "full-screen video") == 4));
        assertEquals(1, logs("TTAdSdk", "slot YOUR_TT_FULL_LOAD_CODE_ID"));
    }

    @Test
    public void interstitialShowsTheAdElseTellsThereIsNoneAfterFiveTries() throws Exception {
        start();
        page(bridge::showInterstitialAd);
        assertTrue(Support.waitFor(2000, () -> logs("GDTAd", "show ") == 1));

        // Re-initializing the GDT manager with a null second argument makes the next screen's
        // interstitial loads fail, five times by the log count, after which a page request gets
        // the no-ad toast.
        GDTADManager.getInstance().initWith(activity, null);
        start();
        assertTrue(Support.waitFor(2000, () -> logs("GDTAd", ": no ad") == 5));
        page(bridge::showInterstitialAd);
        assertTrue(Support.waitFor(2000, () -> ShadowToast.showedCustomToast("暂无广告，请稍后再试", R.id.tvMsg)));
    }

    @Test
    public void shareAndAuthGoToWechat() throws Exception {
        start();
        String url = Support.backend().url() + "/static/logo.png";
        page(() -> bridge.shareImage(url));
        page(bridge::shareScreen);
        page(bridge::wechatAuth);
        Support.waitFor(200, () -> false);
        // One log each: the image-URL share, the screen shared as image data, a share reported as
        // an action and the user lookup of the authorization.
        assertEquals(1, logs("ShareSDK", "share Wechat [imageUrl"));
        assertEquals(1, logs("ShareSDK", "share Wechat [imageData"));
        assertEquals(1, logs("GDTAction", "SHARE Wechat true"));
        assertEquals(1, logs("ShareSDK", "showUser Wechat"));
        page(() -> bridge.shareImage(""));
        assertTrue(Support.waitFor(1000, () -> ShadowToast.showedCustomToast("微信操作失败", R.id.tvMsg)));
    }
}
