/*
 * Hosts the game web page in a DefWebFragment and runs an in-app update flow around it.
 * getAppVersion asks the server for a VersionBean and opens the update dialog when the server
 * version is newer. The update button leads, after storage permission, to updateAppNow, which
 * starts or resumes an Aria download. Aria reports progress through the generated proxy into
 * downloading, downloadComplete and downloadFail. These share mVersionBean, downloadStatus,
 * appInstallPath and the download dialog's views with the install button's click handler. Aria
 * must be registered in initView and unregistered in onDestroy for those callbacks to reach this
 * activity.
 */
package com.melroto.yayafootball.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.just.agentweb.AgentWebConfig;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.qq.gdt.action.GDTAction;
import com.melroto.yayafootball.R;
import com.melroto.yayafootball.base.BaseActivity;
import com.melroto.yayafootball.bean.VersionBean;
import com.melroto.yayafootball.config.Config;
import com.melroto.yayafootball.fragment.DefWebFragment;
import com.melroto.yayafootball.helper.DialogHelper;
import com.melroto.yayafootball.helper.SecVerifyUtil;
import com.melroto.yayafootball.helper.ToastHelper;
import com.melroto.yayafootball.helper.UserHelper;
import com.melroto.yayafootball.net.BaseResult;
import com.melroto.yayafootball.net.Net;
import com.melroto.yayafootball.utils.StorageUtils;

public class GameActivity extends BaseActivity {

    /**
     * Created in initData. Key events go to it first, and refreshed user data is pushed into its
     * page through a JS call.
     */
    private DefWebFragment mDefWebFragment;

    private Dialog updateDialog;

    private Dialog downloadDialog;

    /**
     * Read by the install button's click: 1 installs the file, and any other value makes the
     * button close the dialog or quit the app.
     */
    private int downloadStatus = 0; //0-开始、1-完成、2-失败

    /**
     * Together with tvDownload and btnInstall, found in updateAppNow from the download dialog, so
     * these stay null until that method has run.
     */
    private ProgressBar pbDownload;

    private TextView tvDownload;

    private Button btnInstall;

    /**
     * Set only by a successful version request. Its path is both the download URL and the key used
     * to match Aria task callbacks.
     */
    private VersionBean mVersionBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_game;
    }

    @Override
    protected boolean setGoBackEnable() {
        return false;
    }

    @Override
    protected int setTitleTextId() {
        return 0;
    }

    @Override
    protected void initView() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        // Registering routes this activity's task events through the listener proxy into
        // downloading, downloadComplete and downloadFail.
        Aria.download(this).register();
        AgentWebConfig.clearDiskCache(mContext); //每次都清掉缓存
        AgentWebConfig.removeAllCookies();
    }

    @Override
    protected void initData() {
        // Pre-verification runs only on supported devices, and its outcome is only logged.
        if (SecVerify.isVerifySupport()) {
            SecVerifyUtil.preVerify(new PreVerifyCallback() {
                @Override
                public void onComplete(Void unused) {
                    LogUtils.d("准备好");
                }

                @Override
                public void onFailure(VerifyException e) {
                    LogUtils.d("准备失败");
                }
            });
        }
        Bundle defBundle = new Bundle();
        defBundle.putBoolean("useIndicator", false);
        // The page URL is Config.GAME_URL with a fixed query string appended.
        defBundle.putString("url", Config.GAME_URL+"?key1=val1");
        mDefWebFragment = DefWebFragment.getInstance(defBundle);
        loadRootFragment(R.id.container, mDefWebFragment);

        getAppVersion();

        // Only when the refresh returns 200 and the web view exists does the page's userDataUpdate
        // function get called, with the user info serialized as JSON, e.g. userDataUpdate({...}).
        UserHelper.refreshUser(mContext, baseResult -> {
            if (baseResult.getCode() == 200 && mDefWebFragment != null && mDefWebFragment.getAgentWeb() != null) {
                String returnValue = "userDataUpdate("+ JSON.toJSONString(UserHelper.getUserInfo())+")";
                mDefWebFragment.getAgentWeb().getJsAccessEntrace().callJs(returnValue);
            }
        });

    }

    private void getAppVersion() {
        // The request carries no parameters. On 200 the data is parsed and getV is compared with
        // the installed version code, and the dialog opens only when the server value is strictly
        // greater: 12 against 11 shows it, while 11 against 11 does not.
        Net.defRequire(mContext, "/Appazv/v2", null, new Net.SimpleCallback() {
            @Override
            public void callback(BaseResult baseResult) {
                if (baseResult.getCode() == 200) {
                    mVersionBean = JSON.parseObject(baseResult.getData(), VersionBean.class);
                    if (mVersionBean.getV() > AppUtils.getAppVersionCode()) {
                        showUpdateDialog();
                    }
                }
            }
        });
    }

    private void showUpdateDialog() {
        updateDialog = DialogHelper.alphaInDialog(mContext, R.layout.dialog_update);
        TextView tvVersionName = updateDialog.findViewById(R.id.tvVersionName);
        ImageView ivClose = updateDialog.findViewById(R.id.ivClose);
        TextView tvVersionDesc = updateDialog.findViewById(R.id.tvVersionDesc);
        Button btnUpdate = updateDialog.findViewById(R.id.btnUpdate);
        ivClose.setOnClickListener(mOnUpdateClickListener);
        btnUpdate.setOnClickListener(mOnUpdateClickListener);
        tvVersionName.setText("版本号："+mVersionBean.getMark());
        // For a forced update the dialog cannot be cancelled and the close icon is hidden, leaving
        // the update button as the only way out.
        if (mVersionBean.getForce() == 1) {
            updateDialog.setCancelable(false);
            ivClose.setVisibility(View.GONE);
        }
        // Joins the description items with newlines, e.g. ["a","b"] gives "a\nb". Because the
        // check is on the text built so far, leading empty items are dropped rather than producing
        // blank lines.
        String des = "";
        for (String desItem : mVersionBean.getDesclist()) {
            if (TextUtils.isEmpty(des)) {
                des = desItem;
            } else {
                des += "\n"+desItem;
            }
        }
        tvVersionDesc.setText(des);
        updateDialog.show();
    }

    /**
     * A single handler serves the close and update buttons of the update dialog and the install
     * button of the download dialog, told apart by view id.
     */
    private View.OnClickListener mOnUpdateClickListener = v -> {
        switch (v.getId()) {
            case R.id.ivClose:
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                break;
            case R.id.btnUpdate:
                // Storage permission must be held before downloading. If it is granted on request
                // the download starts; if it is denied, only a toast is shown and the update
                // dialog stays open.
                if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .callback(new PermissionUtils.SimpleCallback() {

                                @Override
                                public void onGranted() {
                                    updateAppNow();
                                }

                                @Override
                                public void onDenied() {
                                    ToastHelper.showMsg(mContext, "权限获取失败");
                                }
                            })
                            .request();
                } else {
                    updateAppNow();
                }
                break;
            case R.id.btnInstall:
                // After a finished download this installs from appInstallPath, closing the dialog
                // only for optional updates. Otherwise a forced update quits the process, while an
                // optional one just closes the dialog.
                if (downloadStatus == 1) {
                    AppUtils.installApp(this.appInstallPath);
                    if (mVersionBean.getForce() == 0) {
                        downloadDialog.dismiss();
                    }
                } else {
                    if (mVersionBean.getForce() == 1) {
                        finish();
                        System.exit(0);
                    } else {
                        downloadDialog.dismiss();
                    }
                }
                break;
        }
    };

    /**
     * Swaps the update dialog for a non-cancellable progress dialog. It then asks Aria for an
     * existing entity for the same URL so a previous download can be reused.
     */
    private void updateAppNow() {
        if (mVersionBean != null) {
            updateDialog.dismiss();
            downloadDialog = DialogHelper.alphaInDialog(mContext, R.layout.dialog_download);
            downloadDialog.setCancelable(false);
            pbDownload = downloadDialog.findViewById(R.id.pbDownload);
            tvDownload = downloadDialog.findViewById(R.id.tvDownload);
            btnInstall = downloadDialog.findViewById(R.id.btnInstall);
            btnInstall.setOnClickListener(mOnUpdateClickListener);
            downloadDialog.show();
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(mVersionBean.getPath());
            // A waiting or stopped entity is resumed. A completed one goes straight to the install
            // state using its stored file path. No entity, or any other state, falls through to
            // creating a new task.
            if (entity != null && (entity.getState() == IEntity.STATE_WAIT || entity.getState() == IEntity.STATE_STOP || entity.getState() == IEntity.STATE_COMPLETE)) {
                if (entity.getState() == IEntity.STATE_WAIT || entity.getState() == IEntity.STATE_STOP) {
                    Aria.download(this).load(entity.getId()).resume(true);
                } else {
                    setDownloadComplete(entity.getFilePath());
                }
            } else { //开始
                String name = FileUtils.getFileName(mVersionBean.getPath());
                // The file goes into the cache-app directory under the last name segment of the
                // download URL.
                String filePath = StorageUtils.getIndividualCacheDirectory(mContext, "cache-app") + "/" + name;
                Aria.download(this).load(mVersionBean.getPath()).setFilePath(filePath).create();
            }
        }
    }

    /**
     * Tasks whose key differs from the version path are ignored. The task percent drives both the
     * bar and the text, e.g. 42 shows "42%".
     */
    protected void downloading(DownloadTask task) {
        if (task != null && task.getKey().equals(mVersionBean.getPath())) {
            pbDownload.setProgress(task.getPercent());
            tvDownload.setText(task.getPercent()+"%");
        }
    }

    protected void downloadComplete(DownloadTask task) {
        if (task != null && task.getKey().equals(mVersionBean.getPath())) {
            setDownloadComplete(task.getFilePath());
        }
    }

    /**
     * Resets the progress display and sets status 2, so the install button then takes its close or
     * quit branch instead of installing.
     */
    protected void downloadFail(DownloadTask task, Exception e) {
        if (task != null && task.getKey().equals(mVersionBean.getPath())) {
            pbDownload.setProgress(0);
            tvDownload.setText("0%");
            downloadStatus = 2;
        }
    }

    /**
     * Written only by setDownloadComplete and read when the install button is clicked with status
     * 1.
     */
    private String appInstallPath;
    /**
     * Reached from the Aria completion callback and from an entity found already complete. It
     * reveals the install button, sets status 1 and records the file to install.
     */
    private void setDownloadComplete(String filePath) {
        pbDownload.setProgress(100);
        tvDownload.setText("100%");
        btnInstall.setText("安装");
        btnInstall.setVisibility(View.VISIBLE);
        downloadStatus = 1;
        appInstallPath = filePath;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first, e.g. for going back inside the web page. Only an
        // unhandled back key reaches the double-press exit.
        if (mDefWebFragment != null && mDefWebFragment.onFragmentKeyDown(keyCode, event)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;
    public void exit() {
        // Two back presses within 2000 ms quit. A press at t=10000 records the time, and a second
        // at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastHelper.showMsg(mContext, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private boolean phoneStateAsked = false; //拒绝后回到前台不再反复申请
    @Override
    protected void onResume() {
        super.onResume();
        // START_APP is logged on every resume while the phone-state permission is held. Otherwise
        // the permission is requested at most once per activity instance, and the action is logged
        // if it is granted.
        if (PermissionUtils.isGranted("android.permission.READ_PHONE_STATE")) {
            GDTAction.logAction("START_APP");
        } else if (!phoneStateAsked) {
            phoneStateAsked = true;
            PermissionUtils.permission("android.permission.READ_PHONE_STATE").callback(new PermissionUtils.SimpleCallback() {

                @Override
                public void onGranted() {
                    GDTAction.logAction("START_APP");
                }

                @Override
                public void onDenied() {

                }
            }).request();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so task events stop reaching this activity
        // once it is destroyed.
        Aria.download(this).unRegister();
    }

}
