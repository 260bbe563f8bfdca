/*
 * Records each template switch change in the page's pending list and marks the page changed. A
 * template has at most one pending entry, and an entry exists only while the switch differs from
 * the state the item was loaded with.
 */
package app.sdk.runtime.subscribe;

import android.widget.CompoundButton;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;

import java.util.Iterator;
import java.util.List;

import app.bridge.SubscriptionItem;

/**
 * A template's switch: queues its change for the page's update (one entry per template; switching
 * back to the loaded state drops it) and marks the page changed.
 */
public class TemplateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscriptionSettingsActivity.SubscriptionAdapter adapter;
    public final String templateId;
    public final SubscriptionItem item;
    public final String name;

    public TemplateSwitchListener(SubscriptionSettingsActivity.SubscriptionAdapter adapter, String templateId,
                                     SubscriptionItem item, String name) {
        this.adapter = adapter;
        this.templateId = templateId;
        this.item = item;
        this.name = name;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SubscriptionSettingsActivity activity = (SubscriptionSettingsActivity) buttonView.getContext();
        List<SubscriptionItem> pending = SubscriptionSettingsActivity.getPendingSubscriptions(activity);
        // Drops any earlier entry for this template first, so repeated toggles never stack up
        // entries.
        for (Iterator<SubscriptionItem> it = pending.iterator(); it.hasNext(); ) {
            if (it.next().getTemplateId().equals(templateId)) {
                it.remove();
            }
        }
        // For example, an item loaded as subscribed that is switched off adds (templateId, name,
        // false). Switching it back on removes that entry and adds nothing.
        if (isChecked != item.isSubscribed()) {
            pending.add(new SubscriptionItem(templateId, name, isChecked));
        }
        // Set even when the list has just gone back to empty, so the page stays marked changed
        // after a round trip.
        SubscriptionSettingsActivity.setHasChanges(activity, true);
    }
}
