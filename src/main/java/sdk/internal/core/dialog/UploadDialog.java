/*
 * Builds a plain dialog in code: a padded horizontal LinearLayout holding a ProgressBar, followed
 * by a text view whose text setMessage changes.
 */
package sdk.internal.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog shown while screenshots upload: a spinner and a message.
 */
public class UploadDialog extends Dialog {

    public final TextView messageView;

    public UploadDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        // 40 raw pixels of padding on each side, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        layout.addView(messageView);
        setContentView(layout);
    }

    public static UploadDialog builder(Activity activity) {
        return new UploadDialog(activity);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
