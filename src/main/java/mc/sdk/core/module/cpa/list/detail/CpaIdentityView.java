/*
 * Inflates the identity row layout into itself and exposes the row's label, hint, divider lines
 * and trimmed input. TaskController.submit finds these views among the submit layout's children
 * and checks each input against identityType.
 */
package mc.sdk.core.module.cpa.list.detail;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.mcsdk.R;

/**
 * One identity input of a CPA task: its label and the text field (et_step). The type says what
 * it takes: 1 a phone number, 2 an ID card number, 3 anything else.
 */
public class CpaIdentityView extends LinearLayout {

    /**
     * Read by TaskController.submit, which passes it to checkIdentity; setIdentity sets it.
     */
    public int identityType;

    public CpaIdentityView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mc_item_identity, this, true);
    }

    public void setIdentity(int type, String label) {
        identityType = type;
        ((TextView) findViewById(R.id.tv_step_desc)).setText(label);
        EditText input = findViewById(R.id.et_step);
        // Only type 1 changes the keyboard, to a phone pad; other types keep the input type from
        // the layout.
        if (type == 1) {
            input.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    public void setHint(String hint) {
        ((EditText) findViewById(R.id.et_step)).setHint(hint);
    }

    public String getInput() {
        // Trimmed, so an input of only spaces reads as empty and fails checkIdentity.
        return ((EditText) findViewById(R.id.et_step)).getText().toString().trim();
    }

    public void setLineTopVisibility(int visibility) {
        findViewById(R.id.line_top).setVisibility(visibility);
    }

    public void setLineBottomVisibility(int visibility) {
        findViewById(R.id.line_bottom).setVisibility(visibility);
    }
}
