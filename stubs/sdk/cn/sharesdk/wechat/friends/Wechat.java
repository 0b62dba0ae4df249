// Stand-in for ShareSDK's WeChat platform (see ../../framework/ShareSDK.java): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
