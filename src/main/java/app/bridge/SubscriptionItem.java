/*
 * Immutable row of the subscription settings page; the getters return the constructor's values, so
 * a change of subscription needs a new item.
 */
package app.bridge;

/**
 * One template on the subscription settings page: its id, its name and whether it is subscribed.
 */
public class SubscriptionItem {
    public final String templateId;
    public final String name;
    public final boolean subscribed;

    public SubscriptionItem(String templateId, String name, boolean subscribed) {
        this.templateId = templateId;
        this.name = name;
        this.subscribed = subscribed;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
