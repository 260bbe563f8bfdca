/*
 * Receives WeChat login results: onCreate passes the launching intent to the application's wxApi,
 * which calls back onResp on this activity. The loading dialog and result callback are not passed
 * in the intent but arrive as sticky EventBus events in onEvent. A denied or cancelled
 * authorization shows a toast and dismisses the dialog; a successful one sends the returned code
 * to the server in requestLogin, whose success path reports to the callback, messages the app's
 * ReportHandler and opens MainActivity. The activity finishes right after handling each response,
 * without waiting for that request.
 */
package com.zallazo.ke.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import lib.trace.agent.webview.ClickTracker;
import app.callback2.ResultCallback;
import com.app.core.base.ActivityStack;
import app.devicelogin.ReportHandler;
import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import lib.progress.hud.LoadingDialog;
import com.zallazo.ke.activity.MainActivity;
import com.zallazo.ke.activity.WeChatLoginActivity;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.WeChatLoginBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import app.rocket.ui.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set only through onEvent and possibly never, so each use checks for null first.
     */
    public ResultCallback<Boolean> loginCallback;
    public LoadingDialog loadingDialog;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is recorded by ClickTracker before normal dispatch continues.
        ClickTracker.record(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        BaseApplication mApp = (BaseApplication) getApplication();
        // The SDK parses the intent and invokes onReq or onResp on this handler.
        mApp.wxApi.handleIntent(intent, this);
        // Registration delivers any matching sticky events to onEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        if (obj instanceof LoadingDialog) {
            this.loadingDialog = (LoadingDialog) obj;
        } else if (obj instanceof ResultCallback) {
            this.loginCallback = (ResultCallback) obj;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types are ignored and only lead to finish.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // The lambda reads loadingDialog when it runs 100 ms later, not when it is
                    // posted.
                    new Handler().postDelayed(() -> {
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    }, 100);
                    ToastUtil.show("拒绝授权");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.show("取消登录");
                    new Handler().postDelayed(() -> {
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    }, 100);
                    break;
                // Only success starts the server login; any other error code falls through to
                // finish without a message.
                case BaseResp.ErrCode.ERR_OK:
                    requestLogin(resp.code);
            }
        }
        // Runs for every response, so on success the activity is finishing while the login request
        // is still pending.
        finish();
    }

    public final void requestLogin(String code) {
        // The application's ReportHandler supplies the device whose getTemp_user value is sent
        // with the code.
        ReportHandler handler = ((BaseApplication) getApplication()).messageHandler;
        Device device = handler.app.device;
        ApiManager.getInstance().weChatLogin(code, "YOUR_WECHAT_APP_ID", device.getTemp_user()).compose(ApiScheduler.bind(this)).subscribe(new ApiCallback<WeChatLoginBean>() {
            @Override
            public void onSuccess(WeChatLoginBean bean) {
                try {
                    // Read before anything else so a failing bean stops the whole success path.
                    int userId = bean.getUser_id();
                    if (loginCallback != null) {
                        loginCallback.accept(true);
                    }
                    // Sent as what = 1 and arg1 = userId, for ReportHandler to handle.
                    handler.sendMessage(Message.obtain(handler, 1, userId, 0));
                    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    // Opens the main screen and closes the WeChatLoginActivity instance tracked by
                    // ActivityStack.
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    startActivity(intent);
                    ActivityStack.getInstance().finishActivity(WeChatLoginActivity.class);
                } catch (Exception e) {
                    // Any exception ends the remaining success steps without a message.
                    e.getLocalizedMessage();
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                try {
                    // Dismisses the dialog, shows the server message, and reports false if a
                    // callback was delivered.
                    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    ToastUtil.show("微信登录失败:" + msg);
                    if (loginCallback != null) {
                        loginCallback.accept(false);
                        ToastUtil.show("微信登录失败：" + msg);
                    }
                } catch (Exception e1) {
                    e1.getLocalizedMessage();
                }
            }

        });
    }


}
