/*
 * Finds views by ID inside either a view or an activity, optionally limited to one parent's
 * subtree.
 */
package app.binding;

import android.app.Activity;
import android.view.View;

/**
 * <b>类描述</b>：View查找类<br>
 */

public class ViewFinder {

    public Activity activity;
    public View view;

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public ViewFinder(View view) {
        this.view = view;
    }

    /**
     * 在布局中查找View的ID
     */
    public View findView(int viewId) {
        // The view takes precedence over the activity, and with neither set the result is null.
        if (view != null) {
            return view.findViewById(viewId);
        } else if (activity != null) {
            return activity.findViewById(viewId);
        }
        return null;
    }

    /**
     * 在父布局中查找View的ID
     */
    public View findChildView(int viewId, int parentId) {
        View parentView = null;
        // A parentId of 0 or below, or one that finds no view, falls back to a search of the whole
        // root.
        if (parentId > 0) {
            parentView = findView(parentId);
        }
        return parentView != null ? parentView.findViewById(viewId) : findView(viewId);
    }

    public View findViewByIdPair(IdPair idPair) {
        return findChildView(idPair.first, idPair.second);
    }
}
