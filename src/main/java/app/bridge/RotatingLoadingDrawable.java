/*
 * Loading spinner. An ObjectAnimator drives the drawable's level from 0 to 10000 at constant
 * speed. RotateDrawable maps that level range onto the angles from fromDegrees to toDegrees, so
 * one full animator cycle sweeps the whole arc.
 */
package app.bridge;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class RotatingLoadingDrawable extends RotateDrawable {
    public ObjectAnimator animator;

    public RotatingLoadingDrawable(final Callback callback, @NonNull final Drawable drawable) {
        setCallback(callback);
        animator = ObjectAnimator.ofInt(this, "level", 0, 10000);
        animator.setInterpolator(new LinearInterpolator());
        setDrawable(drawable);
    }

    public void startAnimation(final float fromDegrees, final float toDegrees,
                               final long duration, final int repeatMode, final int repeatCount) {
        // Cancelling first stops any running cycle before the angles, duration and repeat settings
        // change. A call during a spin therefore restarts it with the new values.
        animator.cancel();
        setFromDegrees(fromDegrees);
        setToDegrees(toDegrees);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.start();
    }
    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    public void draw(final Canvas canvas) {
        // Drawing is skipped when no inner drawable is set.
        if (getDrawable() != null) {
            super.draw(canvas);
        }
    }

    @Override
    public void setDrawable(@NonNull final Drawable drawable) {
        super.setDrawable(drawable);
    }
}
