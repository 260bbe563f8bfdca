/*
 * A horizontal bar of two text buttons, more and exit, whose clicks go to one settable listener;
 * setMenuOptions only changes the label of the more button.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * the menu fixed at the top of the game page: "more" and "exit"
 */
public class FixedMenuView extends LinearLayout {
    private OnItemClickListener listener;
    private final TextView moreButton;

    public interface OnItemClickListener {
        void onExitClick();

        void onMoreClick();
    }

    public FixedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent white, with 0xCC as the alpha.
        setBackgroundColor(0xCCFFFFFF);
        moreButton = MenuButton.add(this, "更多", v -> {
            // The listener is read at click time; a click made before one is set is ignored.
            if (listener != null) listener.onMoreClick();
        });
        MenuButton.add(this, "退出", v -> {
            if (listener != null) listener.onExitClick();
        });
    }

    // with login and the popup both on, "more" opens the login dialog
    public void setMenuOptions(boolean loginEnabled, boolean popupEnabled) {
        // For example, (true, true) shows the login label and any other pair shows the more label;
        // a click still calls onMoreClick in both cases.
        moreButton.setText(loginEnabled && popupEnabled ? "登录" : "更多");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
