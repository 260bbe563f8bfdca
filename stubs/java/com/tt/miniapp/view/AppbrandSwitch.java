/*
 * Stand-in for the mini-app engine's switch view (the engine is not in the project): a SwitchCompat
 * that asks its ToggleInterceptor before a user toggle.
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class AppbrandSwitch extends SwitchCompat {
    public interface ToggleInterceptor {
        /** True stops the toggle. */
        boolean interceptToggle(AppbrandSwitch view, boolean toChecked);
    }

    public ToggleInterceptor interceptor;

    public AppbrandSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleInterceptor(ToggleInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void toggle() {
        if (interceptor != null && interceptor.interceptToggle(this, !isChecked())) {
            return;
        }
        super.toggle();
    }
}
