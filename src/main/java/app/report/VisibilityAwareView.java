/*
 * A bare View that reports window visibility changes and detachment to a ViewVisibilityCallback.
 * VISIBLE triggers onViewShown, while any other visibility and detachment trigger onViewHidden.
 * Hidden can therefore fire more than once for a single disappearance.
 */
package app.report;

import android.content.Context;
import android.view.View;

public class VisibilityAwareView extends View {
    public VisibilityAwareView(Context context, ViewVisibilityCallback visibilityCallback) {
        super(context);
        this.listener = visibilityCallback;
    }

    public ViewVisibilityCallback listener;

    @Override
    public void onDetachedFromWindow() {
        listener.onViewHidden(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            listener.onViewShown(this);
        } else {
            listener.onViewHidden(this);
        }
    }
}
