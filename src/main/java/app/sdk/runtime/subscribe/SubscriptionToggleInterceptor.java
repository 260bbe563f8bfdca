package app.sdk.runtime.subscribe;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;

/**
 * Asked before the main switch toggles: it toggles only while the page has its message service.
 */
public class SubscriptionToggleInterceptor implements AppbrandSwitch.ToggleInterceptor {
    public final SubscriptionSettingsActivity activity;

    public SubscriptionToggleInterceptor(SubscriptionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean interceptToggle(AppbrandSwitch view, boolean toChecked) {
        return SubscriptionSettingsActivity.getMsgService(activity) == null;
    }
}
