/*
 * Plays alpha animations while switching a view between VISIBLE and GONE; both methods leave views
 * in any other state, such as INVISIBLE, alone.
 */
package app.rocket.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFader {
    public static void fadeOut(View view, float fromAlpha, float toAlpha, int duration) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                // The view is disabled and set GONE as soon as the animation starts, without
                // waiting for it to end.
                view.setEnabled(false);
                Animation anim = new AlphaAnimation(fromAlpha, toAlpha);
                anim.setDuration(duration);
                view.startAnimation(anim);
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void fadeIn(View view, float fromAlpha, float toAlpha, int duration) {
        if (view != null) {
            if (view.getVisibility() == View.GONE) {
                // The view is re-enabled and made VISIBLE at the start of the fade, so it takes
                // input during the animation.
                view.setEnabled(true);
                Animation anim = new AlphaAnimation(fromAlpha, toAlpha);
                anim.setDuration(duration);
                view.startAnimation(anim);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
