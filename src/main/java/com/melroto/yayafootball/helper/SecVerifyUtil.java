/*
 * Wraps SecVerify one-tap login with the phone number. The first preVerify call sets up the SDK
 * once, with the timeout, debug mode, the authorization page layout and a custom back button in
 * its title bar, then sets isInit. Every call then runs the carrier pre-verification. verify opens
 * the login flow. Both pass results on to the caller's callback, which may be null.
 */
package com.melroto.yayafootball.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.mob.MobSDK;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.melroto.yayafootball.R;

import java.util.ArrayList;
import java.util.List;

public class SecVerifyUtil {
    /**
     * Set after the first setup, so later preVerify calls go straight to the SDK's preVerify.
     */
    private static boolean isInit;

    public static void preVerify(final PreVerifyCallback callback) {
        if (!isInit) {
            //设置运营商接口请求超时时间5s
            SecVerify.setTimeOut(5000);
            //开启debug
            SecVerify.setDebugMode(true);
            // Sits inside the one-time block, so the back button is built and registered only
            // once.
            addCustomView();
            // The vertical offsets stack top-down: the logo at 149 with height 71 ends at 220,
            // above the number at 254; the button at 295 with height 43 ends at 338, above the
            // agreement at 351.
            SecVerify.setUiSettings(new UiSettings.Builder()
                    .setImmersiveTheme(true)
                    .setImmersiveStatusTextColorBlack(true)
                    //------- ↓ 页面元素设置 ↓ -------
                    .setNavColorId(R.color.navColor)
                    .setNavTextId("一键登录")
                    .setNavTextSize(16)
                    .setNavCloseImgId(R.drawable.sec_verify_demo_back)
                    .setLogoOffsetY(149)
                    .setLogoHeight(71)
                    .setLogoWidth(71)
                    .setLogoImgId(R.drawable.logo_yuan)
                    .setNumberOffsetY(254)
                    .setLoginBtnImgId(R.drawable.sharp_login_btn_1sec)
                    .setLoginBtnWidth(241)
                    .setLoginBtnHeight(43)
                    .setLoginBtnTextId("本机号码一键登录")
                    .setLoginBtnTextSize(16)
                    .setLoginBtnOffsetY(295)
                    .setLoginBtnTextColorId(R.color.white)
                    //授权页的“切换账号”控件部分属性
                    .setSwitchAccText("\n\n其他方式登录\n\n")
                    .setSwitchAccColorId(R.color.switchColor)
                    .setSwitchAccTextSize(12)
                    .setSwitchAccOffsetBottomY(47)
                    .setSloganHidden(true)
                    .setCheckboxDefaultState(true)
                    .setAgreementColorId(R.color.agreeColor)
                    .setCheckboxImgId(R.drawable.selector_checkbox_1sec)
                    .setAgreementOffsetY(351)
                    .setAgreementCmccText("《移动统一认证服务条款》")
                    .setAgreementCuccText("《联通统一认证服务条款》")
                    .setAgreementCtccText("《电信统一认证服务条款》")
                    .setCusAgreementNameId1("《Mob隐私条款》")
                    .setCusAgreementUrl1("http://www.mob.com/policy/zh")
                    .setAgreementOffsetX(70)
                    .setAgreementOffsetRightX(70)
                    //------- ↑ 页面元素设置 ↑ -------
                    .build());
            // Set only after the settings have been applied.
            isInit=true;
        }
        // Runs on every call, first or not; the wrapper skips a null callback.
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                if (callback!=null){
                    callback.onComplete(data);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                if (callback!=null){
                    callback.onFailure(e);
                }
            }
        });
    }


    public static void verify(final VerifyCallback callback) {
        // The custom page settings exist only if preVerify has run first, because the setup lives
        // there.
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                if (callback!=null){
                    callback.onOtherLogin();
                }
            }

            @Override
            public void onUserCanceled() {
                if (callback!=null){
                    callback.onUserCanceled();
                }
            }

            @Override
            public void onComplete(VerifyResult data) {
                if (callback!=null){
                    callback.onComplete(data);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                if (callback!=null){
                    callback.onFailure(e);
                }
            }
        });
    }


    // 授权页添加自定义控件
    private static void addCustomView() {
        // Registers the list from buildCustomView as the page's custom views, with a null click
        // listener.
        CustomUIRegister.addCustomizedUi(buildCustomView(MobSDK.getContext()), null);
        // 添加titleBar上自定义控件
        List<View> titleBarCustomView = new ArrayList<>();
        //返回按键
        TextView textView=new TextView(MobSDK.getContext());
        textView.setText("返回");
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the text 35dp from the left, centered vertically in the title bar.
        params.leftMargin= SizeUtils.dp2px(35);
        textView.setLayoutParams(params);
        titleBarCustomView.add(textView);

        // Tapping the back text closes the authorization page.
        CustomUIRegister.addTitleBarCustomizedUi(titleBarCustomView, new CustomViewClickListener() {
            @Override
            public void onClick(View view) {
                SecVerify.finishOAuthPage();
            }
        });
    }

    /**
     * Returns a new empty list on each call.
     */
    public static List<View> buildCustomView(Context activity) {
        List<View> customViewList = new ArrayList<>();
        return customViewList;
    }
}
