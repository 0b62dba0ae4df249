/*
 * Checks UserHelper's stored session and its one-click login path, and how Net reports errors,
 * against the loopback backend. Support.storeUser writes users into preferences with a chosen
 * token lifetime. The secverify.phone system property steers one-click login, and each test clears
 * it in a finally block. needLogin keeps its callback until a login completes, and the tests check
 * that this callback runs only once, or not at all when login falls back to the SMS screen.
 */
package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.melroto.yayafootball.activity.LoginActivity;
import com.melroto.yayafootball.bean.User;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.net.BaseResult;
import com.melroto.yayafootball.net.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        // Starts the backend once and points yayafootball.api at it; the next line clears any
        // stored user, so each test starts logged out.
        Support.backend();
        UserHelper.removeUserInfo();
    }

    @Test
    public void storedUserIsReadOnceAndAnExpiredOneIsDropped() throws Exception {
        // This token expired 60 seconds ago. Reading the user must give null, and the stored JSON
        // must be erased, leaving an empty string.
        Support.storeUser("13900000002", -60);
        assertNull(UserHelper.getUserInfo());
        assertTrue(SPStaticUtils.getString("SP_KEY_USER").isEmpty());

        // With an hour left, the user loads. After the preference is removed, the same instance
        // still comes back, so the user is held in memory after the first read.
        Support.storeUser("13900000002", 3600);
        User user = UserHelper.getUserInfo();
        assertNotNull(user);
        SPStaticUtils.remove("SP_KEY_USER");
        assertSame(user, UserHelper.getUserInfo());
    }

    @Test
    public void netCallsBackWithAnErrorWhenNoServerAnswers() throws Exception {
        String api = System.getProperty("yayafootball.api");
        // Nothing listens on port 1 on loopback, so the request fails. The callback must still
        // run, with a code other than 200 and a message. The finally block restores the real
        // address.
        System.setProperty("yayafootball.api", "http://127.0.0.1:1");
        try {
            BaseResult[] result = new BaseResult[1];
            // The answer comes back from another thread, so it goes into a one-slot array, which
            // waitFor polls while it idles the main looper.
            Net.defRequire(RuntimeEnvironment.getApplication(), "/Appazv/v2", null, r -> result[0] = r);
            assertTrue(Support.waitFor(5000, () -> result[0] != null));
            assertNotEquals(200, result[0].getCode());
            assertNotNull(result[0].getMsg());
        } finally {
            System.setProperty("yayafootball.api", api);
        }
    }

    @Test
    public void oneClickLoginStoresTheUserAndRunsTheKeptCallbackOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> calls = new ArrayList<>();
        // With secverify.phone set to a valid number, the one-click path must log in without
        // opening the SMS screen.
        System.setProperty("secverify.phone", "13900000005");
        try {
            UserHelper.needLogin(activity, (user, isNewLogin) -> calls.add(isNewLogin));
            assertTrue(Support.waitFor(5000, () -> !calls.isEmpty()));
        } finally {
            System.clearProperty("secverify.phone");
        }
        User user = UserHelper.getUserInfo();
        // 13900000005 is new to the backend, so isnew is 1. The same token must also be in the
        // JSON stored under SP_KEY_USER.
        assertEquals(1, user.getIsnew());
        assertEquals(user.getToken(), JSON.parseObject(SPStaticUtils.getString("SP_KEY_USER"), User.class).getToken());
        assertTrue(ShadowLog.getLogsForTag("GDTAction").stream().anyMatch(l -> l.msg.endsWith("LOGIN MobileOnKey true")));
        // The kept callback has already run once during the login, so this extra loginCallback
        // call must not run it again; the list still holds one true.
        UserHelper.loginCallback(user);
        assertEquals(Arrays.asList(true), calls);

        // With a user already stored, needLogin must call back at once with isNewLogin false and
        // start no activity.
        UserHelper.needLogin(activity, (u, isNewLogin) -> calls.add(isNewLogin));
        assertEquals(Arrays.asList(true, false), calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneClickLoginFallsBackToTheSmsScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The kept callback waits for a later login, so it must stay harmless in later tests.
        List<User> calls = new ArrayList<>();
        // There are two failing cases: no property at all, and the 5-digit 12345, which fails the
        // backend's phone pattern. Each one must end by starting LoginActivity.
        for (String sim : new String[]{null, "12345"}) {
            if (sim != null) System.setProperty("secverify.phone", sim);
            try {
                UserHelper.needLogin(activity, (user, isNewLogin) -> calls.add(user));
                // peekNextStartedActivity leaves the intent in place. getNextStartedActivity below
                // then takes it, which also clears it before the second round.
                assertTrue(Support.waitFor(5000, () -> shadowOf(activity).peekNextStartedActivity() != null));
            } finally {
                System.clearProperty("secverify.phone");
            }
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Neither round may log a user in or run the kept callback.
        assertNull(UserHelper.getUserInfo());
        assertTrue(calls.isEmpty());
    }
}
