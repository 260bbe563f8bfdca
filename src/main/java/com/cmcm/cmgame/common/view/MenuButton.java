/*
 * Builds the text buttons of the menus and notices, appending each one to its parent.
 */
package com.cmcm.cmgame.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * a text button of the game menus and dialogs
 */
public class MenuButton {
    public static TextView add(ViewGroup parent, CharSequence text, View.OnClickListener listener) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        // The padding values are raw pixels, in the order left, top, right, bottom.
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }
}
