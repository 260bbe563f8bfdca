/*
 * Wraps an AlertDialog.Builder: the setters fill the builder, and show() builds and shows the
 * dialog and keeps it in the dialog field. The button and dismiss methods adapt the platform
 * listeners to this class's small listener interfaces, so callers never handle DialogInterface
 * themselves.
 */
package sdk.internal.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message box with an icon, a title, a message and up to two buttons.
 */
public class MessageDialog {

    public interface ConfirmListener {
        void onCancel();
    }

    public interface OnNegativeListener {
        void onNegative();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public final AlertDialog.Builder builder;
    /**
     * Null until show() runs; each later show() replaces it with a new dialog built from the same
     * builder.
     */
    public AlertDialog dialog;

    public MessageDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public static MessageDialog builder(Activity activity) {
        return new MessageDialog(activity);
    }

    public void setIcon(int icon) {
        builder.setIcon(icon);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    /**
     * The positive button reports through ConfirmListener.onCancel; with a null listener the
     * button only closes the dialog.
     */
    public void setPositiveButton(String text, final ConfirmListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * With a null listener the button only closes the dialog.
     */
    public void setNegativeButton(String text, final OnNegativeListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
    }

    /**
     * Must be set before show(), because the builder hands it only to dialogs it builds
     * afterwards.
     */
    public void setOnDismissListener(final DismissListener listener) {
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    public void show() {
        dialog = builder.show();
    }
}
