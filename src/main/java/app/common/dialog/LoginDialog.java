/*
 * Builds a vertical list of four menu items in code; each item dismisses the dialog and then calls
 * the matching OnActionListener method. The listener is read at click time, so it may be set after
 * construction. While none is set, a click only closes the dialog.
 */
package app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.cmcm.cmgame.common.view.MenuButton;

/**
 * the game's "more" dialog: feedback, share, phone login, more
 */
public class LoginDialog extends Dialog {
    private OnActionListener listener;

    public interface OnActionListener {
        void onFeedback();

        void onShare();

        void onPhoneLogin();

        void onMore();
    }

    public LoginDialog(Activity activity, String gameId, int from) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The items appear in this order: phone login, share, feedback, more.
        addItem(content, "手机号登录", () -> listener.onPhoneLogin());
        addItem(content, "分享", () -> listener.onShare());
        addItem(content, "反馈", () -> listener.onFeedback());
        addItem(content, "更多", () -> listener.onMore());
        setContentView(content);
    }

    private void addItem(LinearLayout content, String text, Runnable action) {
        MenuButton.add(content, text, v -> {
            dismiss();
            // The lambdas call listener without checking it, so this check is what keeps a null
            // listener harmless.
            if (listener != null) action.run();
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
