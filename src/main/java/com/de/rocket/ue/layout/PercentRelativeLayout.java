/*
 * A RelativeLayout subclass that adds only the code and XML constructors and leaves the platform's
 * layout behaviour unchanged.
 */
package com.de.rocket.ue.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 路由悬浮窗使用的RelativeLayout
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
