/*
 * Startup gate that first makes sure three runtime permissions are granted and then routes the
 * user. Missing permissions are shown in a dialog that cannot be cancelled; tapping its image asks
 * for them, and the result comes back to onRequestPermissionsResult. Once every permission is
 * granted, users with a user id see a splash ad, and everyone else goes to WeChatLoginActivity.
 * Every way the ad can end (error, timeout, no view, skip, time over) calls openHomeOrLogin, which
 * opens the main screen or the login screen and finishes. Whenever READ_PHONE_STATE is found
 * granted, the application's messageHandler is sent message 0.
 */
package com.zallazo.ke.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;

import com.app.core.base.BaseActivity;
import app.rocket.ui.ToastUtil;

import lib.quicklogin.sdk.OneKeyLoginSdk;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    // 广告加载类
    public TTAdNative adNative;
    // 开屏广告容器
    public FrameLayout splashContainer;
    /**
     * Kept in a field so a repeated initData reshows the same dialog instead of stacking new ones;
     * it is cancelled once nothing is missing.
     */
    public Dialog permissionDialog;

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Only the statuses are read here; the list below keeps the order write storage, location,
        // phone state, and that order is the order of the request.
        int permissionReadStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionWriteStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionLocationStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionList = new ArrayList<>();
        if (permissionWriteStatus != PackageManager.PERMISSION_GRANTED) {
            // 没有权限就添加到数组
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionLocationStatus != PackageManager.PERMISSION_GRANTED) {
            // 没有权限就添加到数组
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Phone-state access already granted tells the application at once through messageHandler;
        // otherwise that message waits for the grant result.
        if (permissionReadStatus != PackageManager.PERMISSION_GRANTED) {
            // 没有权限就添加到数组
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        } else {
            ((BaseApplication) getApplication()).messageHandler.sendEmptyMessage(0);
        }
        if (permissionList.size() > 0) {
            if (permissionDialog == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.alert_permission, null);
                ImageView ivPermission = view.findViewById(R.id.iv_permission);
                // The tap requests exactly the permissions missing at build time; code 1001 is the
                // one onRequestPermissionsResult checks.
                ivPermission.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        ActivityCompat.requestPermissions(SplashActivity.this, permissionList.toArray(new String[0]), 1001);
                    }
                });
                // Not cancellable, so tapping the image is the only way forward from this dialog.
                permissionDialog = new AlertDialog.Builder(this, R.style.NormalDialogStyle)
                        .setCancelable(false)
                        .setView(view)
                        .show();
            } else if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.cancel();
            }
            // 判断是否登录
            if (((BaseApplication) getApplication()).device.getUser_id() != null) {
                loadSplashAd();
            } else {
                startActivity(new Intent(SplashActivity.this, WeChatLoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_splash;
    }

    @Override
    public void initViews() {
        // Below API 23 the method returns before setting splashContainer and adNative, so
        // loadSplashAd later skips the ad.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtil.show("当前手机版本过低");
            return;
        }
        splashContainer = findViewById(R.id.splash_container);
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        // The prefetch result is only logged; nothing here waits for it.
        OneKeyLoginSdk.getInstance().prefetch((code, result) -> {
            Log.d("shanyan", "闪验预选号code=" + code + "result=" + result);
        });
    }

    /**
     * Can be reached from several ad callbacks. Each call starts the next screen based on whether
     * a user id is present, then finishes this one.
     */
    public final void openHomeOrLogin() {
        if (((BaseApplication) getApplication()).device.getUser_id() != null) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, WeChatLoginActivity.class));
        }
        finish();
    }

    public final void loadSplashAd() {
        // 版本过低时initViews没有创建广告加载类，不放开屏广告
        if (adNative == null) {
            openHomeOrLogin();
            return;
        }
        // The slot allows deep links and asks for creatives sized 1080 by 1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The trailing 3000 is the load timeout in milliseconds; if no ad arrives within that
        // time, onTimeout routes the user on.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.e(tag, message);
                openHomeOrLogin();
            }

            @MainThread
            @Override
            public void onTimeout() {
                Log.e(tag, "开屏广告加载超时");
                openHomeOrLogin();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(tag, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The old content is removed before the ad view is added; with no view, the user
                // is routed on immediately.
                if (view != null) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    openHomeOrLogin();
                }
                splashContainer.setVisibility(View.VISIBLE);
                //setSplashInteractionListener
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(tag, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(tag, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(tag, "onAdSkip");
                        openHomeOrLogin();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(tag, "onAdTimeOver");
                        openHomeOrLogin();
                    }
                });
                // The download listener is attached only for this interaction type, and it only
                // writes log lines.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Makes the "downloading" line appear once per ad rather than on every
                        // progress update.
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Log.i(tag, "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i(tag, "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i(tag, "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 matches the request made from the permission dialog; other codes are ignored.
        if (requestCode == 1001) {
            List<String> permissionList = new ArrayList<>();
            // Starts as a generic text and is overwritten with the text for each permission
            // checked. The dialog keeps the text of the first denial that cannot be asked again;
            // for example, if storage and location are both refused that way, the storage text is
            // shown.
            String message = "无法获取权限，请前往设置，手动打开权限！";
            Dialog dialog = null;
            for (int i = 0; i < grantResults.length; i++) {
                String per = permissions[i];
                Log.e("tag", per);
                switch (per) {
                    case Manifest.permission.READ_PHONE_STATE:
                        message = "无法获取手机设备信息权限，请前往设置，手动打开权限！";
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        message = "无法获取定位权限，请前往设置，手动打开权限！";
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        message = "无法获取读写权限，请前往设置，手动打开权限！";
                        break;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 判断用户是否拒绝了权限，又未勾选“不再提醒”(如果为checked状态，shouldShowRequestPermissionRationale()返回false )
                    boolean shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, per);
                    if (!shouldRationale) {
                        if (dialog == null) {
                            dialog = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton("关闭", (dialog_, which) -> dialog_.dismiss())
                                    .setNegativeButton("打开设置", (dialog1, which) -> {
                                        // 引导用户至设置页手动授权
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Opens this app's details page in the system settings, in
                                        // a new task, so the user can grant the permissions by
                                        // hand.
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    })
                                    .show();
                        } else if (!dialog.isShowing()) {
                            dialog.show();
                        }

                    }
                    // Every denial counts, whether it can be asked again or not.
                    permissionList.add(per);
                } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    ((BaseApplication) getApplication()).messageHandler.sendEmptyMessage(0);
                }
            }
            // With nothing denied, the flow is the same as initData's all-granted branch: close
            // the permission dialog, then show the ad or open login.
            if (permissionList.size() < 1) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.cancel();
                }
                // 判断是否登录
                if (((BaseApplication) getApplication()).device.getUser_id() != null) {
                    loadSplashAd();
                } else {
                    startActivity(new Intent(SplashActivity.this, WeChatLoginActivity.class));
                    finish();
                }
            } else {
                // Otherwise the non-cancellable permission dialog stays, so the user can tap to
                // ask again.
                ToastUtil.show("未授权相关权限");
            }
        }
    }
}
