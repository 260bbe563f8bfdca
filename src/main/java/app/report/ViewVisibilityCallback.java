/*
 * Callback pair that is told when a view is shown or hidden.
 */
package app.report;

import android.view.View;

public interface ViewVisibilityCallback {
    void onViewShown(View view);

    void onViewHidden(View view);
}
