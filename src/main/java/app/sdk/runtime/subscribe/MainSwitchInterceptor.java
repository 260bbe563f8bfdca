/*
 * Decides before the main switch toggles whether to block the toggle. It blocks it whenever the
 * page has no message service.
 */
package app.sdk.runtime.subscribe;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;

/**
 * Asked before the main switch toggles: it toggles only while the page has its message service.
 */
public class MainSwitchInterceptor implements AppbrandSwitch.ToggleInterceptor {
    public final SubscriptionSettingsActivity activity;

    public MainSwitchInterceptor(SubscriptionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean interceptToggle(AppbrandSwitch view, boolean toChecked) {
        // Returning true stops the toggle. So the switch moves only when getMsgService returns a
        // non-null service, whatever toChecked is.
        return SubscriptionSettingsActivity.getMsgService(activity) == null;
    }
}
