/*
 * Drives LoginActivity and DefWebActivity through their views under Robolectric, with the app's
 * API pointed at the loopback backend. setUp starts that backend and clears the stored user, and
 * each test builds the login screen with start() before it uses view() or click(). Every click is
 * followed by a short drain of the main looper, so posted work can run; network answers are then
 * polled for with Support.waitFor. The tests cover a full SMS login, each refusal path, and the
 * agreement link into the in-app web page, including how that page handles the back key.
 */
package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.SPStaticUtils;
import com.melroto.yayafootball.activity.DefWebActivity;
import com.melroto.yayafootball.activity.LoginActivity;
import com.melroto.yayafootball.config.Config;
import com.melroto.yayafootball.helper.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // This is called for its side effect: the first call starts the backend and sets
        // yayafootball.api before any screen makes a request.
        Support.backend();
        // Clearing the stored user keeps a login from an earlier test out of this test's
        // assertions.
        UserHelper.removeUserInfo();
    }

    private void start() {
        // This is kept out of setUp because one test first stores a phone number in preferences,
        // which the screen reads when it is created.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The condition is always false, so this just idles the main looper five times with 20 ms
        // sleeps (100 / 20). That gives click handlers and quick replies about 100 ms to run.
        Support.waitFor(100, () -> false);
    }

    @Test
    public void smsLoginStoresTheUserAndThePhone() throws Exception {
        String phone = "13900000003";
        // A phone number saved under SP_PHONE_NUM must prefill the phone field.
        SPStaticUtils.put("SP_PHONE_NUM", phone);
        start();
        assertEquals(phone, view(R.id.etPhone).getText().toString());
        // The phone field must start at or below the bottom edge of the action bar, and 24 dp from
        // the window's left edge. That is 24 px at density 1.0 and 48 px at density 2.0 after
        // rounding.
        int[] bar = new int[2], field = new int[2];
        View actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        actionBar.getLocationInWindow(bar);
        view(R.id.etPhone).getLocationInWindow(field);
        assertTrue(field[1] >= bar[1] + actionBar.getHeight());
        assertEquals(Math.round(24 * activity.getResources().getDisplayMetrics().density), field[0]);
        assertTrue(view(R.id.tvCodeBtn).isEnabled());
        // Requesting a code must show a 60-second countdown on the button and disable the button
        // at once. The backend's confirmation toast only arrives later, over the network.
        click(R.id.tvCodeBtn);
        assertEquals("60秒", view(R.id.tvCodeBtn).getText().toString());
        assertFalse(view(R.id.tvCodeBtn).isEnabled());
        assertTrue(Support.waitFor(5000, () -> ShadowToast.showedCustomToast("验证码已发送", R.id.tvMsg)));

        // The backend keeps each code it sends in smsCodes, keyed by phone, so the test reads the
        // code back from there. Entering it must enable the login button.
        view(R.id.etCode).setText(Support.backend().smsCodes.get(phone));
        assertTrue(view(R.id.btnLogin).isEnabled());
        click(R.id.btnLogin);
        // A successful login finishes the screen. This phone is used by no other test, so the
        // backend treats it as new and the stored user must have isnew 1.
        assertTrue(Support.waitFor(5000, activity::isFinishing));
        assertEquals(phone, SPStaticUtils.getString("SP_PHONE_NUM"));
        assertNotNull(UserHelper.getUserInfo());
        assertEquals(1, UserHelper.getUserInfo().getIsnew());
        // For this new user, both a REGISTER event and a LOGIN event must be logged under the
        // GDTAction tag.
        assertTrue(ShadowLog.getLogsForTag("GDTAction").stream().anyMatch(l -> l.msg.endsWith("REGISTER Mobile true")));
        assertTrue(ShadowLog.getLogsForTag("GDTAction").stream().anyMatch(l -> l.msg.endsWith("LOGIN Mobile true")));
    }

    @Test
    public void eachRefusalShowsItsToastAndKeepsTheScreen() throws Exception {
        start();
        // An 11-digit number whose second digit is 2 must be refused as soon as the text changes,
        // and the code button must stay disabled.
        view(R.id.etPhone).setText("12345678901");
        assertTrue(ShadowToast.showedCustomToast("手机号格式不正确", R.id.tvMsg));
        assertFalse(view(R.id.tvCodeBtn).isEnabled());
        // Pressing login with that number gives a different message from the one shown when the
        // text changed.
        click(R.id.btnLogin);
        assertTrue(ShadowToast.showedCustomToast("手机号码格式不正确", R.id.tvMsg));

        view(R.id.etPhone).setText("13900000004");
        // A valid phone number with a 3-character code is refused for the code's format.
        view(R.id.etCode).setText("123");
        click(R.id.btnLogin);
        assertTrue(ShadowToast.showedCustomToast("验证码格式不正确", R.id.tvMsg));

        // The first click on ivCheck makes login refuse for want of agreement, and a second click
        // lets login go ahead. So the box starts checked, and each click toggles it.
        view(R.id.etCode).setText("000000");
        click(R.id.ivCheck);
        click(R.id.btnLogin);
        assertTrue(ShadowToast.showedCustomToast("请先阅读并同意用户协议", R.id.tvMsg));

        click(R.id.ivCheck);
        // 000000 has the right format but was never sent to this phone, so the backend's
        // checkLogin answers 401 with the code-error message. The toast appears once that reply
        // arrives.
        click(R.id.btnLogin);
        assertTrue(Support.waitFor(5000, () -> ShadowToast.showedCustomToast("验证码错误", R.id.tvMsg)));

        // Nothing listens on port 1 on loopback, so the code request fails, and the button must
        // then be enabled again with its original label. The finally block restores the address so
        // that later tests still reach the backend.
        String api = System.getProperty("yayafootball.api");
        System.setProperty("yayafootball.api", "http://127.0.0.1:1");
        try {
            click(R.id.tvCodeBtn);
            assertTrue(Support.waitFor(5000, () -> view(R.id.tvCodeBtn).isEnabled()));
            assertEquals("获取验证码", view(R.id.tvCodeBtn).getText().toString());
        } finally {
            System.setProperty("yayafootball.api", api);
        }
        // None of the refusals may close the screen or store a user.
        assertFalse(activity.isFinishing());
        assertNull(UserHelper.getUserInfo());
    }

    @Test
    public void agreementOpensTheInAppWebPage() throws Exception {
        start();
        // The agreement link must start DefWebActivity with the full static link of USER_ARGUMENT
        // in its url extra.
        click(R.id.tvArgument);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Config.getStaticFullLink(Config.USER_ARGUMENT), intent.getStringExtra("url"));
    }

    @Test
    public void inAppWebPageShowsTheUrlAndGoesBackInThePageFirst() throws Exception {
        String url = "https://example.com/page.html";
        start();
        // Under Robolectric, starting an activity only records the intent, so the test builds the
        // web activity from that intent itself.
        DefWebActivity.startUrl(activity, url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DefWebActivity web = Robolectric.buildActivity(DefWebActivity.class, intent).setup().get();
        // The web page's action bar must show the app name, with the up arrow enabled.
        assertEquals(web.getString(R.string.app_name), web.getSupportActionBar().getTitle());
        assertTrue((web.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Support.webView walks the decor view tree depth-first and returns the first WebView it
        // finds.
        WebView webView = Support.webView(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The progress bar must be the second child of the WebView's parent.
        assertTrue(((android.view.ViewGroup) webView.getParent()).getChildAt(1) instanceof ProgressBar);

        // While the page has history, back must go back once inside the WebView and leave the
        // activity open. Once there is no history, a full down-and-up back press must finish the
        // activity.
        shadowOf(webView).setCanGoBack(true);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        // Without a url the page opens all the same, with the default progress bar.
        WebView blank = Support.webView(Robolectric.buildActivity(DefWebActivity.class).setup().get().getWindow().getDecorView());
        assertTrue(((android.view.ViewGroup) blank.getParent()).getChildAt(1) instanceof ProgressBar);
    }
}
