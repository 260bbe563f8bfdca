/*
 * Handles a click on the timeline-graph menu item. It records the click, asks the
 * MpTimeLineReporter for a timeline graph with a callback bound to this listener, then closes the
 * activity's menu dialog.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import com.tt.miniapp.util.timeline.MpTimeLineReporter;

import app.aspect.click.ClickTracker;

public class GraphClickListener implements View.OnClickListener {
    public final Activity activity;
    public final MpTimeLineReporter reporter;

    public GraphClickListener(TimelineGraphPanel timelineGraphPanel, MpTimeLineReporter mpTimeLineReporter, Activity activity) {
        reporter = mpTimeLineReporter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        reporter.reportTimelineGraph(new TimelineCopyCallback(this));
        // The menu is dismissed right after the request, without waiting for the report callback.
        MenuDialog.obtain(activity).dismiss();
    }
}
