/*
 * Watches the window's layout passes. start registers the tracker once on the decor view's tree
 * observer, and release removes it. On each layout pass, the tracker reads the content view's
 * position inside the topmost frame and hands it to the listener. The listener may be set or
 * swapped at any time, and layouts are ignored while none is set.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import d.s.b.OffsetListener;

/**
 * Tells its listener where the page's content stands against its frame (the offset a swipe moves
 * it by), on each layout of the window from start until release.
 */
public class OffsetTracker implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public OffsetListener listener;
    public boolean started;

    public OffsetTracker(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OffsetListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The started flag keeps repeated start calls from adding the tracker twice, which would
        // report every layout twice.
        if (!started) {
            started = true;
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void release() {
        started = false;
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's last child is taken as the frame and the frame's first child as the
        // content; when the frame is not a ViewGroup, nothing is reported.
        View frame = decor.getChildAt(decor.getChildCount() - 1);
        View content = frame instanceof ViewGroup ? ((ViewGroup) frame).getChildAt(0) : null;
        if (listener != null && content != null) {
            // getX and getY include any translation, and the casts drop the fraction, e.g. 12.7
            // becomes 12.
            listener.onOffsetChanged((int) content.getX(), (int) content.getY());
        }
    }
}
