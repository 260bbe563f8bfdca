/*
 * Runs the code-entry step that follows phone entry, either logging in with the phone or binding
 * it to the current account. initViews reads the phone, the bind flag and two tokens from the
 * intent and registers with EventBus. initData then requests the first SMS code. When the code
 * input is complete, submit runs automatically and picks the bind or login request from bindMode.
 * Both resend labels are clickable only while they show the resend text, which a 30-second
 * countdown replaces. bindCallback, delivered as a sticky event, receives the bind or merge
 * outcome, and every success finishes the earlier login screens and opens MainActivity.
 */
package com.zallazo.ke.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.LoginBean;
import com.zallazo.ke.utils.VerifyCodeEditText;

import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import com.app.core.base.ActivityStack;
import com.app.core.base.BaseActivity;
import lib.app.core.util.TokenUtil;
import app.callback2.ResultCallback;
import com.google.gson.Gson;
import app.util.KeyboardUtils;
import app.rocket.ui.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelePhoneLoginActivity extends BaseActivity {
    public TextView resendPhoneView;
    public TextView resendVoiceView;
    public TextView hintView;
    public VerifyCodeEditText codeInput;
    public Button loginButton;
    public String phone;
    public String code;
    public String uaToken;
    public String webUmidToken;
    /**
     * True whenever the intent carries any "bind" extra, whatever its value, because initViews
     * only tests it for null.
     */
    public boolean bindMode;
    /**
     * Stays null unless a sticky ResultCallback event reaches onEvent, so every use is
     * null-checked.
     */
    public ResultCallback<Boolean> bindCallback;
    /**
     * Created during construction on the main thread, so the delayed keyboard request in initViews
     * runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Type 1 drives the SMS resend label and any other type drives the voice label. Ticks arrive
     * every second for 30 seconds, and the integer division shows whole seconds, so 12,400 ms left
     * displays "12s".
     */
    public final void startCountdown(int type) {
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 页面关闭后停止倒计时
                if (isFinishing()) {
                    // Once cancelled, the timer stops ticking and onFinish is not called, so views
                    // of a closing page are not touched again.
                    cancel();
                    return;
                }
                if (type == 1) {
                    resendPhoneView.setEnabled(false);
                    // Besides disabling the view, replacing the resend text makes the click
                    // listener ignore taps, because that listener compares against the label.
                    resendPhoneView.setText(millisUntilFinished / 1000 + "s");
                } else {
                    resendVoiceView.setEnabled(false);
                    resendVoiceView.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (type == 1) {
                    resendPhoneView.setEnabled(true);
                    // Restoring this exact text is what re-arms the SMS click listener.
                    resendPhoneView.setText("重新发送");
                } else {
                    resendVoiceView.setEnabled(true);
                    resendVoiceView.setText("重新发送");
                }
            }
        }.start();
    }

    /**
     * The same type goes to the server and to startCountdown. Listeners pass 1 for SMS and 2 for
     * voice. The countdown starts only after a successful send, so a failure leaves the label
     * clickable for a retry.
     */
    public final void sendCode(int type) {
        ApiManager.getInstance().requestSmsCode(phone, type)
                .compose(ApiScheduler.bind(this))
                .subscribe(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        ToastUtil.show("验证码已发送至你的手机");
                        startCountdown(type);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        ToastUtil.show("验证码发送失败：" + msg);
                    }
                });
    }

    @Override
    public void initListeners() {
        resendPhoneView.setOnClickListener(v -> {
            // Taps count only after a countdown has finished, when the label shows the resend text
            // again.
            if (resendPhoneView.getText().toString().equals("重新发送")) {
                sendCode(1);
            }
        });
        codeInput.setInputCompleteListener(new VerifyCodeEditText.InputCompleteListener() {
            @Override
            public void onInputIncomplete() {
                // Keeps the button unusable while fewer digits than required are entered.
                loginButton.setEnabled(false);
                loginButton.setTextColor(getResources().getColor(R.color.color_ff97748a));
            }

            @Override
            public void onInputComplete(String content) {
                loginButton.setTextColor(getResources().getColor(R.color.white_1));
                code = content;
                loginButton.setEnabled(true);
                // Completing the code submits at once. The enabled button lets the user resend the
                // same code after a failed request.
                submit();
            }
        });
        resendVoiceView.setOnClickListener(v -> {
            // The initial voice label is also accepted, so the first voice request needs no prior
            // countdown.
            if (resendVoiceView.getText().toString().equals("发送语音验证码") ||
                    resendVoiceView.getText().toString().equals("重新发送")) {
                sendCode(2);
            }
        });
        loginButton.setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        // Only the SMS code is sent automatically. The voice code is sent only on request.
        sendCode(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_phone_login;
    }

    @Override
    public void initViews() {
        // Registering here lets a sticky ResultCallback posted before this screen opened be
        // delivered straight away. onDestroy undoes it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String bindExtra = intent.getStringExtra("bind");
        if (bindExtra != null) bindMode = true;
        phone = intent.getStringExtra("phone");
        uaToken = intent.getStringExtra("uaToken");
        webUmidToken = intent.getStringExtra("webUmidToken");
        resendPhoneView = findViewById(R.id.tv_resend_phone);
        resendVoiceView = findViewById(R.id.tv_resend_voice);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        hintView = findViewById(R.id.tv_hint);
        hintView.setText("验证码已通过短信发送至 " + phone + " ");
        codeInput = findViewById(R.id.et_phone);
        loginButton = findViewById(R.id.btn_login);
        // The 100 ms delay gives the layout time to attach before the keyboard is requested for
        // the inner edit text of the code view.
        handler.postDelayed(() -> {
            KeyboardUtils.showKeyboard(TelePhoneLoginActivity.this, codeInput.findViewById(R.id.editText));
        }, 100);
    }

    /**
     * Builds exactly one request and its callback from bindMode, then subscribes once at the end.
     * It uses the code last stored by onInputComplete.
     */
    public final void submit() {
        Observable obs;
        ApiCallback callback;
        if (bindMode) {
            // The bind request targets the account of the application's current device user id.
            Device device = ((BaseApplication) getApplication()).device;
            long currentTimeMillis = System.currentTimeMillis();
            HashMap<String, Object> mapHead = new HashMap<>();
            // The token is derived from the same millisecond value that is sent as the timestamp,
            // so the two always match.
            mapHead.put("token", TokenUtil.generateToken(currentTimeMillis));
            mapHead.put("ost", "android");
            mapHead.put("timestamp", String.valueOf(currentTimeMillis));
            // Gson turns the empty map into "{}", so the bind request sends an empty JSON object
            // as its body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(new HashMap<>()));
            obs = ApiManager.getInstance().bindPhone(device.getUser_id(), phone, code, mapHead, body).compose(ApiScheduler.bind(this));
            callback = new ApiCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody baseResponse) {
                    // Closes the earlier login screens so that going back from MainActivity cannot
                    // return to the login flow.
                    ActivityStack.getInstance().finishActivity(WeChatLoginActivity.class);
                    ActivityStack.getInstance().finishActivity(TelePhoneActivity.class);
                    if (bindCallback != null) bindCallback.accept(true);
                    ToastUtil.show("绑定成功");
                    Intent intent = new Intent(TelePhoneLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable throwable, String msg) {
                    // The failure message is matched against server codes. Only the final branch
                    // reports false to bindCallback. The merge dialog defers its outcome to
                    // mergeAccount.
                    if (msg.equals("1905")) {
                        ToastUtil.show("验证码输入错误");
                    } else if (msg.startsWith("1007")) {
                        // The text after the 1007 code is shown in a dialog that offers to merge accounts
                        Dialog dialog = new Dialog(TelePhoneLoginActivity.this, R.style.NormalDialogStyle);
                        View view = LayoutInflater.from(TelePhoneLoginActivity.this).inflate(R.layout.dialog_merge, null);
                        TextView nameText = view.findViewById(R.id.text_tips);
                        // The four-character code prefix is dropped, so "1007" followed by the tip
                        // text shows only the tip text.
                        nameText.setText(msg.substring(4));
                        ((TextView) view.findViewById(R.id.tv_cancel)).setText("取消");
                        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> dialog.cancel());
                        view.findViewById(R.id.tv_ok).setOnClickListener((v) -> {
                            // mergeAccount reports its own result to bindCallback, and the dialog
                            // closes without waiting for it.
                            mergeAccount();
                            dialog.cancel();
                        });
                        dialog.setContentView(view);
                        dialog.show();
                    } else if (msg.equals("44444")) {
                        ToastUtil.show("绑定账户失败，请退出重试");
                    } else if (msg.equals("9997")) {
                        ToastUtil.show("验证码不能为空");
                    } else {
                        if (bindCallback != null) bindCallback.accept(false);
                        ToastUtil.show(msg);
                    }
                }
            };
        } else {
            Device device = ((BaseApplication) getApplication()).device;
            long currentTimeMillis = System.currentTimeMillis();
            HashMap<String, Object> mapHead = new HashMap<>();
            mapHead.put("token", TokenUtil.generateToken(currentTimeMillis));
            mapHead.put("timestamp", String.valueOf(currentTimeMillis));
            // Both tokens come from the intent extras set by the captcha screen and are null if
            // those extras were absent.
            mapHead.put("uaToken", uaToken);
            mapHead.put("webUmidToken", webUmidToken);
            HashMap<String, Object> param = new HashMap<>();
            param.put("mobile", phone);
            param.put("code", code);
            param.put("type", true);
            // The device's temporary user is sent with the login so the server receives it along
            // with the phone and code.
            param.put("temp_user", device.getTemp_user());
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    new Gson().toJson(param));
            obs = ApiManager.getInstance().loginByPhone(mapHead, body).compose(ApiScheduler.bind(TelePhoneLoginActivity.this));
            callback = new ApiCallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    ActivityStack.getInstance().finishActivity(WeChatLoginActivity.class);
                    ActivityStack.getInstance().finishActivity(TelePhoneActivity.class);
                    BaseApplication app = ((BaseApplication) getApplication());
                    // Passes the logged-in user id as arg1 of a what-1 message to the
                    // application's handler before switching screens.
                    app.messageHandler.sendMessage(Message.obtain(app.messageHandler, 1, loginBean.getData().getUser_id(), 0));
                    Intent intent = new Intent(TelePhoneLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable throwable, String msg) {
                    // For login, only this code gets a local text, and every other message is
                    // shown as received.
                    if (msg.equals("1905")) {
                        ToastUtil.show("验证码输入错误");
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            };
        }
        obs.subscribe(callback);
    }

    /**
     * Repeats the header scheme of the bind request and asks the server to merge the phone's
     * account into the current device user's account.
     */
    public final void mergeAccount() {
        Device device = ((BaseApplication) getApplication()).device;
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, Object> mapHead = new HashMap<>();
        mapHead.put("token", TokenUtil.generateToken(currentTimeMillis));
        mapHead.put("ost", "Android");
        mapHead.put("timestamp", String.valueOf(currentTimeMillis));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(new HashMap<>()));
        ApiManager.getInstance().mergeAccount(mapHead, phone, device.getUser_id(), body)
                .compose(ApiScheduler.bind(this))
                .subscribe(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody baseResponse) {
                        ActivityStack.getInstance().finishActivity(WeChatLoginActivity.class);
                        ActivityStack.getInstance().finishActivity(TelePhoneActivity.class);
                        if (bindCallback != null) bindCallback.accept(true);
                        ToastUtil.show("合并成功");
                        Intent intent = new Intent(TelePhoneLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        // Only this code reports false to bindCallback. Other failures just show
                        // the message and leave the callback uncalled.
                        if (msg.equals("444")) {
                            ToastUtil.show("无法合并，请联系客服人员");
                            if (bindCallback != null) bindCallback.accept(false);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus stops holding this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted event is delivered on registration. Any
     * Object is accepted here, but only ResultCallback instances are kept, with an unchecked cast
     * to the Boolean type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        if (obj instanceof ResultCallback) {
            bindCallback = (ResultCallback<Boolean>) obj;
        }
    }
}
