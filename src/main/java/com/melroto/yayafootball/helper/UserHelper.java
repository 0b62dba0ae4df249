/*
 * Keeps the signed-in user both in memory and in shared preferences under one key, and drives
 * one-tap login. getUserInfo reads and parses the stored JSON lazily and discards it if the
 * token's expiry, in seconds, has passed; modifyUserInfo and removeUserInfo keep memory and
 * storage in step. needLogin returns the user at once when one is present. Otherwise it runs
 * SecVerifyUtil verification, exchanges the resulting tokens with the server, and falls back to
 * LoginActivity. A successful login saves the user, posts the login-state bus event, and then
 * hands the user to the one stored callback.
 */
package com.melroto.yayafootball.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.qq.gdt.action.ActionUtils;
import com.melroto.yayafootball.activity.LoginActivity;
import com.melroto.yayafootball.bean.User;
import com.melroto.yayafootball.config.Common;
import com.melroto.yayafootball.net.Net;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户帮助文件(记录用户信息，用户登录)
 */
public class UserHelper {

    //设备发生账号变动广播标志
    public static final String BROADCAST_LOGIN_STATUE = "loginStatue";
    //登录回调key
    private static final String LOGIN_CALLBACK = "LOGIN_CALLBACK";
    //用户信息
    private static User user;
    //回调
    private static Map<String,LoginCallback> callbackMap = new HashMap<>();

    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    public static final Long SUBTIME=1000l*60*60*24;

    //获取用户信息
    public static User getUserInfo () {
        // A user already held in memory is returned without checking its expiry again; storage is
        // parsed only when the memory copy is null.
        if(user==null){
            String sp =  SPStaticUtils.getString("SP_KEY_USER");
            if (TextUtils.isEmpty(sp)) {
                return null;
            }
            user = JSON.parseObject(sp,User.class);
            // tokenexpire is in seconds and the clock is divided down with integer division: with
            // an expiry of 1000, a clock of 1,000,500 ms gives 1000 and the user is kept, while
            // 1,001,000 ms gives 1001 and the user is removed.
            if(user.getTokenexpire()<System.currentTimeMillis()/1000){
                removeUserInfo();
                return null;
            }
        }
        return user;
    }

    //刷新token或者刷新用户信息
    public static void refreshUser (Context context, Net.SimpleCallback callback) {
        // When nobody is logged in, no request is made and the callback is never called.
        User tempUser = UserHelper.getUserInfo();
        if (tempUser != null) {
            Map<String, String> param = new HashMap<>();
            param.put("token", tempUser.getToken());
            String url;
            Long nowDate = System.currentTimeMillis();
            // Example: an expiry of 100,000 s is 100,000,000 ms; at a clock of 90,000,000 ms the
            // gap of 10,000,000 is under one day, so the token is refreshed. An already expired
            // token, or one more than a day away, only reloads the profile.
            Long userTime = tempUser.getTokenexpire()*1000L;
            //一天内即将过期则刷新token
            if(userTime>nowDate && userTime-nowDate<SUBTIME){
                url = "/member/refreshToken";
            }else{
                url = "/member/getInfo";
            }

            Net.defRequire(context, url, param, netResult -> {
                // Only a 200 response with non-empty data replaces the stored user; the callback
                // receives every result, whether it succeeded or not.
                if (netResult.getCode() == 200 && !TextUtils.isEmpty(netResult.getData())) {
                    User requireUser = JSON.parseObject(netResult.getData(),User.class);
                    UserHelper.modifyUserInfo(requireUser);
                }
                if (callback != null) callback.callback(netResult);
            });
        }
    }


    //更改用户信息
    public static void modifyUserInfo(User user) {
        if (user == null) {    //退出登录
            removeUserInfo();
        } else {            //登录或刷新
            SPStaticUtils.put("SP_KEY_USER",JSON.toJSONString(user));
        }
        UserHelper.user = user;
    }

    //从本地移除用户信息(退出登录)
    public static void removeUserInfo() {
        SPStaticUtils.remove("SP_KEY_USER");
        UserHelper.user = null;
    }

    //登录监测
    public static void needLogin(Context context, LoginCallback callback,boolean keepCallback) {
        // An existing user gets the callback with isNewLogin false, and no verification runs.
        User user = UserHelper.getUserInfo();

        //已登录
        if (user != null) {
            if (callback != null) callback.onBack(user,false);
            return;
        }

        // Keeping stores the callback under the single fixed key, replacing any earlier one;
        // otherwise the map is emptied, so the coming login success will call no callback at all.
        if (keepCallback) {
            UserHelper.putLoginCallback(LOGIN_CALLBACK, callback);
        } else {    //当前如果不是需要保存的，清空回调map
            UserHelper.getLoginCallback(LOGIN_CALLBACK);
            callbackMap.clear();
        }

        SecVerifyUtil.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                Map<String,String> map = new HashMap<>();
                map.put("deviceToken", SPStaticUtils.getString("SP_DEVICE_TOKEN"));
                // The invite code and device details are sent only when they are non-empty; the
                // device token and the three verification values are always sent.
                if (!TextUtils.isEmpty(Common.INVITE_CODE)) {
                    map.put("parent_icode",Common.INVITE_CODE);
                }
                if(!TextUtils.isEmpty(DeviceUtils.getSDKVersionName())){
                    map.put("phonemodel",DeviceUtils.getSDKVersionName());
                }
                if(!TextUtils.isEmpty(DeviceUtils.getManufacturer())){
                    map.put("phoneversion",DeviceUtils.getManufacturer());
                }
                map.put("opToken",data.getOpToken());
                map.put("token",data.getToken());
                map.put("operator",data.getOperator());

                Net.defRequire(context,"/whq2021/user/freeLogin",map, result -> {
                    // On code 200 the parsed user goes through loginCallback first, then the
                    // analytics calls run, with isnew equal to 1 also recording a registration;
                    // any other code opens the manual LoginActivity.
                    if (result.getCode() == 200) {
                        User user = JSON.parseObject(result.getData(),User.class);
                        UserHelper.loginCallback(user);

                        if (user.getIsnew() == 1) {
                            ActionUtils.onRegister("MobileOnKey", true);
                        }
                        ActionUtils.onLogin("MobileOnKey", true);
                    }else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public void onOtherLogin() {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }

            // Cancelling does nothing, so a kept callback stays in the map until a later login or
            // a non-keeping needLogin removes it.
            @Override
            public void onUserCanceled() { }

            @Override
            public void onFailure(VerifyException error) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ActionUtils.onLogin("SecVerifyUtil.verify", false);
            }
        });
    }


    // 默认保留回调
    public static void needLogin(Context context, LoginCallback callback) {
        // Keeping the callback means it still fires if the login finishes later through
        // LoginActivity, as long as that path also ends in loginCallback.
        needLogin(context, callback, true);
    }

    //登录成功处理回调
    public static void loginCallback (User user) {
        //更新本地信息
        UserHelper.modifyUserInfo(user);

        //释放通知
        BusUtils.post(BROADCAST_LOGIN_STATUE);

        //回调
        LoginCallback callback = UserHelper.getLoginCallback(LOGIN_CALLBACK);
        // getLoginCallback removes the entry, so each stored callback fires at most once.
        if (callback != null) {
            callback.onBack(user,true);
        }
    }

    //根据key获取回调
    private static LoginCallback getLoginCallback(String key){
        return callbackMap.remove(key);
    }

    //存储回调（回调需要移除）
    private static void putLoginCallback(String key,LoginCallback callback){
        callbackMap.put(key,callback);
    }

    //一键登录回调接口
    public interface LoginCallback {
        void onBack(User user,boolean isNewLogin);
    }
}
