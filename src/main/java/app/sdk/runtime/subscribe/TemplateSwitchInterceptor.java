/*
 * Decides before a template's switch toggles whether to block it. It blocks it whenever the page's
 * main switch is off.
 */
package app.sdk.runtime.subscribe;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;

/**
 * Asked before a template's switch toggles: templates toggle only while the main switch is on.
 */
public class TemplateSwitchInterceptor implements AppbrandSwitch.ToggleInterceptor {
    public final SubscriptionSettingsActivity.SubscriptionAdapter adapter;

    public TemplateSwitchInterceptor(SubscriptionSettingsActivity.SubscriptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean interceptToggle(AppbrandSwitch view, boolean toChecked) {
        // The view's context is cast straight to the page, so the switch must be inflated with the
        // activity itself as its context. Returning true blocks the toggle.
        return !SubscriptionSettingsActivity.isMainSwitchOn((SubscriptionSettingsActivity) view.getContext());
    }
}
