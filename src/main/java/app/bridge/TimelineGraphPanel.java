/*
 * Builds the "生成时序图" menu item for a panel. It fetches the MpTimeLineReporter service, attaches a
 * GraphClickListener that uses it, and shows or hides the item according to feature switches.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import com.tt.miniapp.util.timeline.MpTimeLineReporter;
import com.tt.miniapphost.AppbrandContext;

import app.sdk.core.AppBrandContext;
import app.sdk.core.menu.item.MenuItemView;

public class TimelineGraphPanel extends PanelBase {
    public MenuItemView graphView;

    public TimelineGraphPanel(Activity activity) {
        MpTimeLineReporter mpTimeLineReporter = AppBrandContext.getInst().getService(MpTimeLineReporter.class);
        graphView = new MenuItemView(activity);
        graphView.setLabel("生成时序图");
        graphView.setOnClickListener(new GraphClickListener(this, mpTimeLineReporter, activity));
        // Visibility is applied once here; call updateVisibility again to reflect later switch
        // changes.
        updateVisibility();
    }

    @Override // app.bridge.PanelBase
    public MenuItemView getItemView() {
        return graphView;
    }

    public final void updateVisibility() {
        // The item is shown only when FeatureSwitchUtil reports true for the timeline and legacy
        // switches, given false as the default; otherwise GONE also removes it from layout.
        if (!FeatureSwitchUtil.getBoolean(AppbrandContext.getInst().getApplicationContext(), false, new Enum[]{FeatureSwitch.TT_TIMELINE_SWITCH, FeatureSwitch.LegacyFeatureSwitch.SWITCH})) {
            graphView.setVisibility(View.GONE);
        } else {
            graphView.setVisibility(View.VISIBLE);
        }
    }
}
