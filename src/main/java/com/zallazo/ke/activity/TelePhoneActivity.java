/*
 * Phone-number entry screen. The next button is enabled only at exactly 11 characters, and it acts
 * only when the agreement box is checked. In normal mode the number is checked on the server:
 * unknown numbers get a register dialog, and known ones open UserPrivacyActivity with the phone
 * number and the "#/tcaptcha" page of base_url. A "channel" extra turns on bind mode, which skips
 * the check and adds bind=true.
 */
package com.zallazo.ke.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallazo.ke.R;
import com.zallazo.ke.bean.CheckMobileBean;

import com.app.core.base.BaseActivity;
import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import app.rocket.ui.ToastUtil;

public class TelePhoneActivity extends BaseActivity {
    public EditText phoneInput;
    public Button nextButton;
    public CheckBox agreeCheckBox;
    /**
     * Set once in initViews whenever a "channel" extra is present, whatever its value.
     */
    public boolean bindMode;

    public TelePhoneActivity() {
        new Handler();
    }

    @Override
    public void initListeners() {
        // The listeners use nextButton and phoneInput, so initViews must have assigned them first,
        // or these calls would throw.
        findViewById(R.id.iv_veri_close).setOnClickListener(v -> finish());
        findViewById(R.id.iv_voice_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_terms).setOnClickListener(v -> openTermsPage());
        findViewById(R.id.text_terms).setOnClickListener(v -> openTermsPage());
        nextButton.setOnClickListener(v -> {
            if (agreeCheckBox.isChecked()) {
                submitPhone();
            } else {
                ToastUtil.show("请先同意用户协议和隐私条款");
            }

        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, not whether the characters are digits. For example,
                // any 11 characters enable the button and switch its text to white_1, while 10 or
                // 12 disable it.
                if (s.toString().length() == 11) {
                    nextButton.setTextColor(getResources().getColor(R.color.white_1));
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setTextColor(getResources().getColor(R.color.color_ff97748a));
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_phone;
    }

    @Override
    public void initViews() {
        String channel = getIntent().getStringExtra("channel");
        if (channel != null) {
            bindMode = true;
        }
        phoneInput = findViewById(R.id.et_phone);
        agreeCheckBox = findViewById(R.id.cb_agree);
        nextButton = findViewById(R.id.btn_next);
        SpannableString ss = new SpannableString("请输入手机号");
        // The true flag makes 15 a size in dip, so the hint keeps its size apart from the typed
        // text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneInput.setHint(ss);
    }

    public final void submitPhone() {
        if (!bindMode) {
            // The number is sent as typed; the reply says whether it already exists.
            ApiManager.getInstance().checkMobile(phoneInput.getText().toString()).compose(ApiScheduler.bind(this)).subscribe(new ApiCallback<CheckMobileBean>() {
                @Override
                public void onSuccess(CheckMobileBean bean) {
                    try {
                        // For an unknown number, cancel only closes the dialog, while register
                        // closes it and also finishes this screen.
                        if (!bean.isExist()) {
                            Dialog dialog = new Dialog(TelePhoneActivity.this, R.style.NormalDialogStyle);
                            View view = LayoutInflater.from(TelePhoneActivity.this).inflate(R.layout.dialog_register, null);
                            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                                dialog.cancel();
                            });
                            view.findViewById(R.id.tv_register).setOnClickListener(v -> {
                                dialog.cancel();
                                TelePhoneActivity.this.finish();
                            });
                            dialog.setContentView(view);
                            dialog.show();
                        } else {
                            Intent intent = new Intent(TelePhoneActivity.this, UserPrivacyActivity.class);
                            intent.putExtra("phone", phoneInput.getText().toString());
                            // The fragment is added directly after base_url, so the target page
                            // depends on how that resource ends.
                            intent.putExtra("url", getString(R.string.base_url) + "#/tcaptcha");
                            TelePhoneActivity.this.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    ToastUtil.show("请求失败:" + msg);
                }
            });
        } else {
            // Bind mode never calls the server; bind is passed as the string "true" together with
            // the phone and the same page URL.
            Intent intent = new Intent(TelePhoneActivity.this, UserPrivacyActivity.class);
            intent.putExtra("phone", phoneInput.getText().toString());
            intent.putExtra("bind","true");
            intent.putExtra("url", getString(R.string.base_url) + "#/tcaptcha");
            startActivity(intent);
        }
    }

    public final void openTermsPage() {
        Intent intent = new Intent(TelePhoneActivity.this, UserPrivacyActivity.class);
        // The terms page opens in UserPrivacyActivity at a fixed URL, with no phone extra.
        intent.putExtra("url", "https://statics.hongbao.example/hbk-terms.html");
        startActivity(intent);
    }
}
