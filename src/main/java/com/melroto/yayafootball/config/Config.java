/*
 * Builds backend addresses: the game page and static files hang off one base URL.
 */
package com.melroto.yayafootball.config;

public class Config {

    //接口地址，默认为线上地址，可由系统属性 yayafootball.api 指定(如本机的后端替身)
    public static String getApiUrl() {
        // Read on every call, except for GAME_URL, which is built once when Config is first
        // loaded, so the property must be set before that to affect it.
        return System.getProperty("yayafootball.api", "https://api.yayafootball.example");
    }

    //游戏页面
    public static final String GAME_URL = getApiUrl() + "/game/index.html";

    //用户协议
    public static final String USER_ARGUMENT = "user_argument.html";

    public static String getStaticFullLink(String name) {
        return getApiUrl() + "/static/" + name;
    }
}
