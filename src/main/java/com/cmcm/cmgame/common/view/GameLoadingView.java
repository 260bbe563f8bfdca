/*
 * A plain ProgressBar subclass that adds no behaviour; its two-argument constructor lets it be
 * used from XML.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * shown over the game page until it has loaded
 */
public class GameLoadingView extends ProgressBar {
    public GameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
