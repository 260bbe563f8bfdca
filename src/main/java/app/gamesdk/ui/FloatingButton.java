/*
 * Wraps a host view in a FrameLayout that can be laid over any Activity's content, and attach and
 * detach move it between pages. onInterceptTouchEvent always returns true, so the wrapped view's
 * own children never get touches. Every event of such a touch, not only the release, goes to
 * onTouchUp before drag handling. Dragging changes only translation, and with snapToEdge the
 * release moves the view to the nearer side.
 */
package app.gamesdk.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 游戏页上的悬浮视图，宿主经 CmGameSdk.setStatsListener 交给 Sdk。
 * 游戏页显示时 attach 到页面上，页面上的每次触摸经 dispatchGameTouch 交给 onTouchTick，
 * 悬浮视图自身的按下/抬起交给 onTouchUp。
 */
public class FloatingButton extends FrameLayout {
    private Listener listener;
    private boolean draggable;
    /**
     * Defaults to true, so attach works before any setter is called.
     */
    private boolean floatEnabled = true;
    private boolean snapToEdge;
    /**
     * The raw pointer position and the translation at ACTION_DOWN. Moves are measured from these,
     * so the view follows the finger by the same distance.
     */
    private float downRawX, downRawY, downTranslationX, downTranslationY;

    public interface Listener {
        // 游戏页上的触摸
        void onTouchTick(MotionEvent event);

        // 悬浮视图自身的触摸
        void onTouchUp(MotionEvent event);

        // 悬浮视图显示在游戏页上
        void onClick();
    }

    public FloatingButton(View content) {
        super(content.getContext());
        addView(content);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    // 拖动松手后贴到较近的左/右边
    public void setSnapToEdge(boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
    }

    public void setFloatEnabled(boolean floatEnabled) {
        this.floatEnabled = floatEnabled;
    }

    /**
     * 显示在游戏页的内容之上（先从之前的页面上取下）；未开启悬浮时不显示。
     */
    public void attach(Activity activity) {
        if (!floatEnabled) {
            return;
        }
        // Detaching first keeps the view from having two parents, which addView would reject by
        // throwing.
        detach();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this);
        if (listener != null) {
            // onClick fires once for each successful attach, not on a tap.
            listener.onClick();
        }
    }

    public void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void dispatchGameTouch(MotionEvent event) {
        if (listener != null) {
            listener.onTouchTick(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouchUp(event);
        }
        if (draggable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // For example, pressed at raw x 100 with translation 0 and moved to 160, the
                // translation becomes 60.
                setTranslationX(downTranslationX + event.getRawX() - downRawX);
                setTranslationY(downTranslationY + event.getRawY() - downRawY);
            } else if (event.getAction() == MotionEvent.ACTION_UP && snapToEdge && getParent() instanceof View) {
                int parentWidth = ((View) getParent()).getWidth();
                // Compares the view's centre with the parent's centre. Left 0, translation 300 and
                // width 100 in a parent 1080 wide gives 350 < 540, so the view snaps left.
                boolean nearLeft = getLeft() + getTranslationX() + getWidth() / 2f < parentWidth / 2f;
                // A translation of -getLeft puts the left edge at 0; the other value puts the
                // right edge at the parent's width.
                setTranslationX(nearLeft ? -getLeft() : parentWidth - getWidth() - getLeft());
            }
        }
        // Returning true keeps MOVE and UP coming for this gesture even when the view isn't
        // draggable.
        return true;
    }
}
