/*
 * Logs in a user with a phone number and an SMS code. Text watchers on both fields enable the code
 * and login buttons only for well-formed input. getCode starts a 60-second countdown on its button
 * and requests a code, undoing the countdown if the request fails. login rechecks the input and
 * the agreement checkbox, then sends the code with hashed device identifiers. On success it saves
 * the number for prefilling, stores the user through UserHelper, reports register/login actions
 * and closes. The countdown timer's null state and the shared wait dialog are the state these
 * steps coordinate through.
 */
package com.melroto.yayafootball.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.qq.gdt.action.ActionUtils;
import com.melroto.yayafootball.R;
import com.melroto.yayafootball.base.BaseActivity;
import com.melroto.yayafootball.base.BaseListener;
import com.melroto.yayafootball.bean.User;
import com.melroto.yayafootball.config.Common;
import com.melroto.yayafootball.config.Config;
import com.melroto.yayafootball.helper.DialogHelper;
import com.melroto.yayafootball.helper.TimeDownHelper;
import com.melroto.yayafootball.helper.ToastHelper;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.net.BaseResult;
import com.melroto.yayafootball.net.Net;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    protected EditText etPhone;

    @BindView(R.id.etCode)
    protected EditText etCode;

    @BindView(R.id.tvCodeBtn)
    protected TextView tvCodeBtn;

    @BindView(R.id.tvLoginPwd)
    protected TextView tvLoginPwd;

    @BindView(R.id.btnLogin)
    protected Button btnLogin;

    @BindView(R.id.ivCheck)
    protected ImageView ivCheck;

    @BindView(R.id.tvArgument)
    protected TextView tvArgument;

    /**
     * Non-null only while a countdown runs. updateGetCodeStatus checks it to keep the button
     * disabled, and it is cleared in onFinish, after a failed code request and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Built once in initData, shown before each network request and dismissed in that request's
     * callback.
     */
    private Dialog mWaitDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean setGoBackEnable() {
        return true;
    }

    @Override
    protected int setTitleTextId() {
        return R.string.login;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The agreement checkbox starts checked, and login refuses to proceed while it is
        // unchecked.
        ivCheck.setSelected(true);
    }

    @Override
    protected void initData() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        etPhone.addTextChangedListener(new BaseListener.BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input that is exactly one space is cleared. The setText call fires this watcher
                // again with empty text, which then disables the buttons.
                if (" ".equals(s.toString())) {
                    etPhone.setText("");
                }
                updateGetCodeStatus();
                updateLoginStatus();
            }
        });
        etCode.addTextChangedListener(new BaseListener.BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (" ".equals(s.toString())) {
                    etCode.setText("");
                }
                updateLoginStatus();
            }
        });
        // Prefills the number saved after the last successful login, but only if it still passes
        // the exact mobile-number check.
        String savePhone = SPStaticUtils.getString("SP_PHONE_NUM");
        if (!TextUtils.isEmpty(savePhone) && RegexUtils.isMobileExact(savePhone)) {
            etPhone.setText(savePhone);
            etPhone.setSelection(savePhone.length());
        }

        mWaitDialog = DialogHelper.showWaitDialog(mContext);

    }

    //设置获取验证码状态
    private void updateGetCodeStatus() {
        String phone = etPhone.getText().toString().trim();
        // With 11 characters and a valid number, the button is enabled unless a countdown is
        // running. With 11 invalid characters, a toast appears and the button state is left
        // unchanged. Any other length disables it.
        if (phone.length() == 11) {
            if (RegexUtils.isMobileExact(phone)) {
                tvCodeBtn.setEnabled(mCountDownTimer == null); //倒计时中保持不可点
            } else {
                ToastHelper.showMsg(mContext, "手机号格式不正确");
            }
        } else {
            tvCodeBtn.setEnabled(false);
        }
    }

    //设置登录状态
    private void updateLoginStatus() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Login is enabled only for a valid 11-digit number and a trimmed code of exactly 6
        // characters; e.g. "12345" keeps it disabled.
        if (phone.length() == 11 && RegexUtils.isMobileExact(phone) && code.length() == 6) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    //获取验证码
    @OnClick(R.id.tvCodeBtn)
    void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() == 11 && RegexUtils.isMobileExact(phone)) {
            tvCodeBtn.setEnabled(false);
            // The countdown starts before the request is sent, runs 60 seconds on the button text
            // with the seconds suffix, and restores the button when it finishes.
            mCountDownTimer = TimeDownHelper.startTimeDown(tvCodeBtn, 60, "秒", new TimeDownHelper.TimeDownListener() {
                @Override
                public void onFinish() {
                    mCountDownTimer = null;
                    tvCodeBtn.setText("获取验证码");
                    tvCodeBtn.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            });
            mWaitDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            Net.defRequire(mContext, "/member/getSmscode", map, new Net.SimpleCallback() {
                @Override
                public void callback(BaseResult baseResult) {
                    if (mWaitDialog != null) mWaitDialog.dismiss();
                    // On a non-200 reply the countdown is cancelled and the button re-enabled at
                    // once so the user can retry. The server message is shown whatever the result.
                    if (baseResult.getCode() != 200) {
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                        tvCodeBtn.setText("获取验证码");
                        tvCodeBtn.setEnabled(true);
                    }
                    ToastHelper.showMsg(mContext, baseResult.getMsg());
                }
            });
        } else {
            ToastHelper.showMsg(mContext, "手机号码格式不正确");
        }

    }

    //登录
    @OnClick(R.id.btnLogin)
    void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Repeats the button's enabling rules and adds the agreement check, giving a separate
        // toast for each failed condition.
        if (phone.length() == 11 && RegexUtils.isMobileExact(phone)) {
            if (code.length() == 6) {
                if (ivCheck.isSelected()) {
                    mWaitDialog.show();
                    Map<String, String> map = new HashMap<>();
                    String deviceToken = SPStaticUtils.getString("SP_DEVICE_TOKEN");
                    map.put("phone", phone);
                    map.put("vcode", code);
                    // sgq is the lowercase MD5 hex of the MAC address. sgq2, added only when the
                    // unique device ID is non-empty, is the same hash of that ID.
                    map.put("sgq", EncryptUtils.encryptMD5ToString(DeviceUtils.getMacAddress()).toLowerCase());
                    if (!TextUtils.isEmpty(DeviceUtils.getUniqueDeviceId())) {
                        map.put("sgq2", EncryptUtils.encryptMD5ToString(DeviceUtils.getUniqueDeviceId()).toLowerCase());
                    }
                    map.put("deviceToken", deviceToken);

                    // parent_icode is sent only when an invite code is set. phonemodel carries the
                    // SDK version name and phoneversion the manufacturer, each only when
                    // non-empty.
                    if (!TextUtils.isEmpty(Common.INVITE_CODE)) {
                        map.put("parent_icode", Common.INVITE_CODE);
                    }

                    if (!TextUtils.isEmpty(DeviceUtils.getSDKVersionName())) {
                        map.put("phonemodel", DeviceUtils.getSDKVersionName());
                    }

                    if (!TextUtils.isEmpty(DeviceUtils.getManufacturer())) {
                        map.put("phoneversion", DeviceUtils.getManufacturer());
                    }
                    Net.defRequire(mContext, "/member/checkLogin", map, new Net.SimpleCallback() {
                        @Override
                        public void callback(BaseResult baseResult) {
                            if (mWaitDialog != null) mWaitDialog.dismiss();
                            // On 200 the user is parsed, the phone is saved for the next prefill
                            // and the user is handed to UserHelper. A register action is reported
                            // when isnew is 1, a login action is always reported, and the screen
                            // closes. The server message is shown in every case.
                            if (baseResult.getCode() == 200) {
                                User mUserBean = JSON.parseObject(baseResult.getData(), User.class);
                                SPStaticUtils.put("SP_PHONE_NUM", phone);
                                UserHelper.loginCallback(mUserBean);
                                if (mUserBean.getIsnew() == 1) {
                                    ActionUtils.onRegister("Mobile", true);
                                }
                                ActionUtils.onLogin("Mobile",true);
                                finish();
                            }
                            ToastHelper.showMsg(mContext, baseResult.getMsg());
                        }
                    });
                } else {
                    ToastHelper.showMsg(mContext, "请先阅读并同意用户协议");
                }
            } else {
                ToastHelper.showMsg(mContext, "验证码格式不正确");
            }
        } else {
            ToastHelper.showMsg(mContext, "手机号码格式不正确");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer from ticking and updating the button after the activity
        // is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    @OnClick(R.id.tvArgument)
    void openArgument() {
        // Opens the user agreement page in a web activity.
        DefWebActivity.startUrl(mContext, Config.getStaticFullLink(Config.USER_ARGUMENT));
    }

    @OnClick(R.id.ivCheck)
    void clickCheck() {
        // Flips the checkbox selection that login reads as agreement consent.
        if (ivCheck.isSelected()) {
            ivCheck.setSelected(false);
        } else {
            ivCheck.setSelected(true);
        }
    }

}
