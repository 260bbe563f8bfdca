/*
 * A LinearLayout subclass that adds only the code and XML constructors and leaves the platform's
 * layout behaviour unchanged.
 */
package com.de.rocket.ue.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 路由悬浮窗使用的LinearLayout
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
