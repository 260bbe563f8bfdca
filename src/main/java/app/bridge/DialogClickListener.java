/*
 * On a click, records it with the click tracker, dismisses the dialog, then runs the dialog's
 * action listener if one is set.
 */
package app.bridge;

import android.view.View;

import app.common.tracking.ClickTracker;

public class DialogClickListener implements View.OnClickListener {
    public final Dialog2 dialog;

    public DialogClickListener(Dialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        this.dialog.dismiss();
        // With no listener set, the click only dismisses the dialog.
        if (Dialog2.getListener(this.dialog) != null) {
            ((DialogActions.Listener) Dialog2.getListener(this.dialog)).onAction();
        }

    }
}
