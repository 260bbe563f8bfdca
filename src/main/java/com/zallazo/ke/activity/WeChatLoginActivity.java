/*
 * Runs the login screen, which offers two ways to sign in, both allowed only after the agreement
 * checkbox is ticked. The WeChat button sends a SendAuth request through the application's shared
 * wxApi and returns at once; nothing in this class handles the WeChat reply. The one-key button
 * opens the OneKeyLoginSdk auth page. The page's token is passed to loginWithToken, which logs in
 * through ApiManager, reports the user id to the application's ReportHandler, and then opens
 * MainActivity, after a welcome dialog for new users. initViews must run before initListeners,
 * because the listeners use the views it looks up.
 */
package com.zallazo.ke.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.LoginBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.progress.hud.LoadingDialog;
import lib.quicklogin.sdk.OneKeyLoginSdk;
import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import lib.app.core.common.AuthPageConfig;
import com.app.core.base.BaseActivity;
import app.devicelogin.ReportHandler;
import app.rocket.ui.ToastUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录首页
 **/
public class WeChatLoginActivity extends BaseActivity {

    /**
     * These views are null until initViews looks them up, and initListeners dereferences every one
     * of them.
     */
    public TextView oneKeyLoginButton;
    public TextView userAgreementText;
    public TextView privacyPolicyText;
    public ImageView wechatLoginButton, logoImage;
    public CheckBox agreeCheckBox;

    /**
     * Used only by the one-key flow: shown on click and dismissed by whichever SDK callback runs
     * first.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_login;
    }

    @Override
    public void initViews() {

        // Created here, before any listener exists, so a click can always show it; it is
        // configured once as a 50 by 50 indeterminate spinner.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setStyle(LoadingDialog.Style.SPIN_INDETERMINATE);
        loadingDialog.setSize(50, 50);

        logoImage = findViewById(R.id.logoImageView);
        wechatLoginButton = findViewById(R.id.wechatLogin);
        oneKeyLoginButton = findViewById(R.id.asureLogin);
        agreeCheckBox = findViewById(R.id.checked);
        userAgreementText = findViewById(R.id.userAgreement);
        privacyPolicyText = findViewById(R.id.privacyPolicy);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

        logoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // GET_META_DATA is needed, otherwise appInfo.metaData is not filled in and the
                    // UMENG_CHANNEL lookup has nothing to read.
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    String channel = appInfo.metaData.getString("UMENG_CHANNEL");
                    ToastUtil.show(channel + "环境：https://android.sample-app.example/#/");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        wechatLoginButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // When the box is unchecked, only a toast is shown and no login work starts.
                if (agreeCheckBox.isChecked()) {
                    setLoading(true);
                    // Loading is turned on before the install check and turned off on the early
                    // return, so no spinner is left showing when WeChat is missing.
                    if (!isWeChatInstalled()) {
                        setLoading(false);
                        ToastUtil.show("未安装微信");
                        return;
                    }
                    // A sticky post keeps the base class's dialog available to subscribers that
                    // register after this call.
                    EventBus.getDefault().postSticky(WeChatLoginActivity.super.loadingDialog);

                    // 构建请求
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "dqy_login";

                    // 调用微信API发送请求
                    ((BaseApplication) getApplication()).wxApi.sendReq(req);
                } else {
                    ToastUtil.show("请先同意用户协议和隐私条款");
                }
            }
        });

        oneKeyLoginButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (agreeCheckBox.isChecked()) {
                    loadingDialog.show();

                    OneKeyLoginSdk.getInstance().setConfig(AuthPageConfig.build(getApplicationContext()));
                    // The first callback falls back to TelePhoneActivity for any code other than
                    // SUCCESS, after hiding the spinner. On SUCCESS it does nothing and leaves the
                    // result to the second callback.
                    OneKeyLoginSdk.getInstance().requestLogin(false, ((code, result) -> {
                        Log.d("shanyan", "点击一键登录唤起code=" + code + "result=" + result);
                        if (code != OneKeyLoginSdk.SUCCESS) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            openTelePhone();
                        }
                    }), (code, result) -> {
                        // The spinner is dismissed before parsing, so a bad result still leaves
                        // the screen usable.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Log.d("shanyan", "点击一键登录成功code=" + code + "result==" + result);

                        try {
                            // optString gives an empty string when "token" is absent, and
                            // loginWithToken is still called. Malformed JSON is only logged, so
                            // the user stays on this screen.
                            String token = new JSONObject(result).optString("token");
                            loginWithToken(token);
                            Log.d("shanyan", "获取的token()json=" + token);
                        } catch (JSONException e) {
                            Log.e("shanyan", "json deserialize ex: " + e.toString());
                        }
                    });
                } else {
                    ToastUtil.show("请先同意用户协议和隐私条款");
                }
            }
        });

        // Both links open the same terms page.
        userAgreementText.setOnClickListener(v -> {
            openUserPrivacy();
        });
        privacyPolicyText.setOnClickListener(v -> {
            openUserPrivacy();
        });
    }

    /**
     * 用一键登录获取的token登录
     */
    public final void loginWithToken(String token) {
        // The temporary user id sent with the login comes from the device held by the
        // application's message handler.
        ReportHandler handler = ((BaseApplication) getApplication()).messageHandler;
        Device device = handler.app.device;
        ApiManager.getInstance().login(token, device.getTemp_user(), true)
                .compose(ApiScheduler.bind(this))
                .subscribe(new ApiCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean ret) {
                        // 将user_id通知给ReportHandler
                        int user_id = ret.getData().getUser_id();
                        // The message carries what 1, with the user id in arg1 and 0 in arg2. For
                        // example, user 42 gives Message(what 1, arg1 42, arg2 0).
                        handler.sendMessage(Message.obtain(handler, 1, user_id, 0));
                        // 新用户时显示浮窗，关闭后进入首页
                        if (ret.getData().isIs_new()) {
                            // Both buttons only cancel the dialog, and the cancel listener is the
                            // single place that starts MainActivity. So the main screen opens
                            // once, whichever way the dialog is closed.
                            final Dialog dlg = new Dialog(WeChatLoginActivity.this, R.style.dialog_fullscreen);
                            View view = LayoutInflater.from(WeChatLoginActivity.this).inflate(R.layout.dialog_mp_welcome, null);
                            view.findViewById(R.id.ivClose).setOnClickListener(v -> dlg.cancel());
                            view.findViewById(R.id.tvGoto).setOnClickListener(v -> dlg.cancel());
                            dlg.setOnCancelListener(d -> startMainActivity());
                            dlg.setContentView(view);
                            dlg.show();

                            // 关闭一键登录对话框
                            OneKeyLoginSdk.getInstance().dismiss();
                        } else {
                            // 关闭一键登录对话框
                            OneKeyLoginSdk.getInstance().dismiss();

                            startMainActivity();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String error) {
                        // The SDK page is closed on failure as well, so the user is back on this
                        // screen, and the toast shows the error text.
                        OneKeyLoginSdk.getInstance().dismiss();
                        ToastUtil.show("登录失败：" + error);
                    }
                });
    }

    /**
     * 启动应用首页
     */
    public final void startMainActivity() {
        startActivity(new Intent(WeChatLoginActivity.this, MainActivity.class));
        // finish removes the login screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    public final void openTelePhone() {
        // Unlike startMainActivity, this keeps the login screen in the stack, so the user can come
        // back to it.
        startActivity(new Intent(WeChatLoginActivity.this, TelePhoneActivity.class));
    }

    public final void openUserPrivacy() {
        Intent intent = new Intent(WeChatLoginActivity.this, UserPrivacyActivity.class);
        // UserPrivacyActivity reads the page address from the "url" extra.
        intent.putExtra("url", "https://statics.sample-app.example/terms.html");
        startActivity(intent);
    }

    /**
     * 检查微信是否安装
     */
    public boolean isWeChatInstalled() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK check runs first. Only when it reports false are the installed packages scanned
        // for com.tencent.mm.
        if (!wxApi.isWXAppInstalled()) {
            // The scan returns true on the first package named com.tencent.mm. A null list or no
            // match ends in false.
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String packageName = packageInfos.get(i).packageName;
                    if (packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
}
