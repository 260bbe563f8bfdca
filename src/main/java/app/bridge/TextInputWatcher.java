/*
 * Forwards each text change in the game's input bar to the JS core as an onKeyboardInput message,
 * but only while the runtime's input state is active. The before and after hooks do nothing.
 */
package app.bridge;

import android.text.Editable;
import android.text.TextWatcher;

import com.tt.miniapphost.AppBrandLogger;

import app.host.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class TextInputWatcher implements TextWatcher {
    public final GameRuntime owner;

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public TextInputWatcher(GameRuntime gameRuntime) {
        this.owner = gameRuntime;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while input is inactive are dropped, so no message reaches the JS core.
        if (!GameRuntime.getInputState(this.owner).isActive()) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Sends the whole current text of the field, not just the range described by start,
            // before and count.
            params.put("value", GameRuntime.getInputBar(this.owner).editText.getText());
        } catch (JSONException e) {
            // On a JSON error the stack trace is logged and the message is still sent, possibly
            // without a value key.
            AppBrandLogger.stacktrace(6, "TTAppbrandGameActivity", e.getStackTrace());
        }
        AppContext.getInstance().getJsBridge().sendMsgToJsCore("onKeyboardInput", params.toString());
    }
}
