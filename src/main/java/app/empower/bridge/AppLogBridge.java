/*
 * Implements IApplog by passing each event, user id and header map on to class a, but only when
 * AppLogManager.isAppLogAvailable finds that class loadable; otherwise the call is silently
 * dropped. The JSON event path also posts a toast through a Handler for the "mp_login" event while
 * the debug-driven closeable flag is set. AppLogManager creates one of these as its default
 * applog.
 */
package app.empower.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.pangolin.empower.applog.IApplog;

import d.c.a.a;

import java.util.HashMap;

import org.json.JSONObject;

public class AppLogBridge implements IApplog {

    /**
     * Every message shows the same toast, whatever its what or arg values. The toast runs on the
     * looper of the thread that constructed this bridge.
     */
    public Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(LaunchConfig.INSTANCE.application,"applog日志上传",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onEventV3(String event, Bundle params) {
        if (AppLogManager.isAppLogAvailable()) {
            a.onEventV3(event, params);
        }
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        // Only "mp_login", and only while the closeable flag is set, queues a toast; the event is
        // still forwarded afterwards when class a can be loaded.
        if (LaunchConfig.INSTANCE.closeable){
            if (TextUtils.equals(event, "mp_login")) {
                handler.sendEmptyMessage(0);
            }
        }
        if (AppLogManager.isAppLogAvailable()) {
            a.onEventV3(event, params);
        }
    }

    @Override
    public void setUserUniqueId(String uid) {
        if (AppLogManager.isAppLogAvailable()) {
            a.setUserUniqueId(uid);
        }
    }

    @Override
    public void header(HashMap<String, Object> hashMap) {
        if (AppLogManager.isAppLogAvailable()) {
            a.addHeader(hashMap);
        }
    }
}
