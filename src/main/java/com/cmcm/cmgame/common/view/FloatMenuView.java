/*
 * A vertical stack of four text buttons, feedback, login, more and exit, each calling the matching
 * method of one settable OnMenuClickListener.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.common.menu.FloatMenuListenerHolder;

/**
 * the floating menu of the pay games: feedback, login, more, exit
 */
public class FloatMenuView extends LinearLayout {
    private FloatMenuListenerHolder.OnMenuClickListener listener;

    public FloatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCCFFFFFF);
        MenuButton.add(this, "反馈", v -> {
            // The listener is read at click time, so one set later still receives clicks; clicks
            // made before that are dropped.
            if (listener != null) listener.onFeedbackClick();
        });
        MenuButton.add(this, "登录", v -> {
            if (listener != null) listener.onLoginClick();
        });
        MenuButton.add(this, "更多", v -> {
            if (listener != null) listener.onMoreClick();
        });
        MenuButton.add(this, "退出", v -> {
            if (listener != null) listener.onExitClick();
        });
    }

    /**
     * Replaces any earlier listener; passing null makes all four buttons do nothing.
     */
    public void setClickItemListener(FloatMenuListenerHolder.OnMenuClickListener listener) {
        this.listener = listener;
    }
}
