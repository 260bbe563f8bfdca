/*
 * Re-parents the window's current content view into this frame, then adds the frame to the decor
 * view, so everything the activity showed is now inside it.
 */
package app.ui.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The page's frame: attach moves the window's content into it and puts it in the content's place.
 */
public class PageContainer extends FrameLayout {

    public PageContainer(Activity activity) {
        super(activity);
    }

    public void attach(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor view's first child is moved; any other children stay where they are.
        View content = decor.getChildAt(0);
        // A view can have only one parent, so it must leave the decor view before addView, which
        // would otherwise throw.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }
}
