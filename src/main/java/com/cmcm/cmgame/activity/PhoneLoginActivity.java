/*
 * Shows a screen titled for phone login that holds a single phone-number field; start passes the
 * caller's from code as the ext_from extra.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

/**
 * the phone login screen a game opens from its menu
 */
public class PhoneLoginActivity extends Activity {
    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("ext_from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("手机号登录");
        EditText phone = new EditText(this);
        phone.setHint("手机号");
        // TYPE_CLASS_PHONE brings up the phone dial-pad keyboard.
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        setContentView(phone);
    }
}
