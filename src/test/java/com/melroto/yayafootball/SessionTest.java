package com.melroto.yayafootball;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPStaticUtils;
import com.melroto.yayafootball.bean.User;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.net.BaseResult;
import com.melroto.yayafootball.net.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        Support.backend();
        UserHelper.removeUserInfo();
    }

    @Test
    public void storedUserIsReadOnceAndAnExpiredOneIsDropped() throws Exception {
        Support.storeUser("13900000002", -60);
        assertNull(UserHelper.getUserInfo());
        assertTrue(SPStaticUtils.getString("SP_KEY_USER").isEmpty());

        Support.storeUser("13900000002", 3600);
        User user = UserHelper.getUserInfo();
        assertNotNull(user);
        SPStaticUtils.remove("SP_KEY_USER");
        assertSame(user, UserHelper.getUserInfo());
    }

    @Test
    public void netCallsBackWithAnErrorWhenNoServerAnswers() throws Exception {
        String api = System.getProperty("yayafootball.api");
        System.setProperty("yayafootball.api", "http://127.0.0.1:1");
        try {
            BaseResult[] result = new BaseResult[1];
            Net.defRequire(RuntimeEnvironment.getApplication(), "/Appazv/v2", null, r -> result[0] = r);
            assertTrue(Support.waitFor(5000, () -> result[0] != null));
            assertNotEquals(200, result[0].getCode());
            assertNotNull(result[0].getMsg());
        } finally {
            System.setProperty("yayafootball.api", api);
        }
    }
}
