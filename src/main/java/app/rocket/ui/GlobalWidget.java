/*
 * Shows one full-size overlay view, built by a caller's ViewProvider, on top of the current
 * activity's content, and removes it again. The view is tagged with a fixed id so that a later
 * lookup can find it.
 */
package app.rocket.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.de.rocket.R;

import app.rocket.ActivityHolder;

public class GlobalWidget {

    public interface ViewProvider {
        View createView(Activity activity);
    }

    public static final int viewId = R.id.rocket_global_widget_view;

    public static void removeWidget() {
        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            // The lookup goes through the decor view, which contains the content frame, and
            // removal is then tried on both containers.
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View widgetView = decorView.findViewById(viewId);
            if (null != widgetView) {
                decorView.removeView(widgetView);
                rootView.removeView(widgetView);
            }
        }
    }

    public static void showWidget(ViewProvider vp) {
        Activity activity = ActivityHolder.getActivity();
        // Any earlier widget is removed first, so at most one view with viewId is on screen, even
        // if vp is null or creates no view.
        removeWidget();
        if (vp != null && activity != null) {
            View view = vp.createView(activity);
            if (view != null) {
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                view.setId(viewId);
                rootView.addView(view);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
