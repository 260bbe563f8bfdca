/*
 * A vertical, centred notice made of an image, a text and a refresh button. The owner sets the
 * image and text by resource id and can hide the button. Button clicks reach the owner through one
 * listener.
 */
package com.cmcm.cmgame.misc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.common.view.MenuButton;

/**
 * error notice over the game page with a button that loads the page again
 */
public class RefreshNotifyView extends LinearLayout {
    private final ImageView image;
    private final TextView text;
    private final TextView refreshButton;
    private OnRefreshClickListener listener;

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        addView(image);
        text = new TextView(context);
        addView(text);
        // Added after the image and the text, so the button sits at the bottom.
        refreshButton = MenuButton.add(this, "刷新", v -> {
            // A click made while no listener is set does nothing.
            if (listener != null) listener.onRefreshClick();
        });
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setRefreshText(int resId) {
        text.setText(resId);
    }

    public void setRefreshImage(int resId) {
        image.setImageResource(resId);
    }

    public void setRefreshButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the column closes up when the button is hidden.
        refreshButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRefreshClick(OnRefreshClickListener listener) {
        this.listener = listener;
    }
}
