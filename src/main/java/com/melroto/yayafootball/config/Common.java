package com.melroto.yayafootball.config;

public class Common {
    //邀请码，登录时作为 parent_icode 上报
    public static String INVITE_CODE = "";
}
