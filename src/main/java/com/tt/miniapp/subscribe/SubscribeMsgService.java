/*
 * Wraps a SubscribeMessageStore for reading the main switch, template configs and settled
 * subscriptions, and for updating them. An update copies the changes and, on a TaskScheduler
 * thread, posts them as JSON together with the store's appId and the main switch. It writes the
 * new switches and an update time into the store only if building and sending threw nothing. Reads
 * go straight to the store on the caller's thread.
 */
package com.tt.miniapp.subscribe;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.bridge.SubscribeMessageStore;
import app.bridge.SubscriptionItem;
import app.bridge.TaskScheduler;
import app.bridge.TemplateMsgInfo;
import app.bridge.bdp.core.BdpManager;
import app.bridge.network.http.request.HttpRequest;
import app.bridge.network.http.request.HttpService;
import app.log.AppContext;

/**
 * The current mini app's subscription messages: the switches kept in SubscribeMessageStore, and
 * their updates sent to the server ("miniapp/subscriptions" under the base URL) and kept once it
 * has taken them.
 */
public class SubscribeMsgService {

    public interface UpdateCallback {
        void onFail(int code, String errMsg);
    }

    public final SubscribeMessageStore store = new SubscribeMessageStore();

    public boolean isLocalMainSwitchOn() {
        return store.getMainSwitch();
    }

    public TemplateMsgInfo getTemplateMsgInfo(String templateId) {
        return store.getTemplateConfig(templateId);
    }

    /** The templates the user has answered for good ("don't ask again"), with their switches. */
    public List<SubscriptionItem> getSubscriptions() {
        List<SubscriptionItem> items = new ArrayList<>();
        // Only templates listed as no-ask are included, each with its stored title and switch, in
        // the order the store returns them.
        for (String templateId : store.getNoAskTemplates()) {
            items.add(new SubscriptionItem(templateId, store.getTitle(templateId), store.getSwitch(templateId)));
        }
        return items;
    }

    /** Sends the changes off the main thread; callback hears of a failure only. */
    public void updateSubscriptions(final boolean mainSwitchOn, List<SubscriptionItem> changes, final UpdateCallback callback) {
        // Copied so that later edits to the caller's list do not change what the task sends and
        // saves.
        final List<SubscriptionItem> items = new ArrayList<>(changes);
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray subscriptions = new JSONArray();
                    for (SubscriptionItem item : items) {
                        // Each change becomes an object with templateId and subscribed; for
                        // example, one item t1 switched off gives
                        // [{"templateId":"t1","subscribed":false}].
                        subscriptions.put(new JSONObject().put("templateId", item.getTemplateId())
                                .put("subscribed", item.isSubscribed()));
                    }
                    store.getPreferences(); // resolves store.appId
                    JSONObject body = new JSONObject().put("appId", store.appId).put("mainSwitch", mainSwitchOn)
                            .put("subscriptions", subscriptions);
                    HttpRequest request = new HttpRequest();
                    request.setMethod("POST");
                    // The path is appended to the base_url string resource with no separator, so
                    // that resource has to end with a slash.
                    request.setUrl(AppContext.getContext().getString(com.zallazo.ke.R.string.base_url) + "miniapp/subscriptions");
                    request.setBody("application/json", body.toString().getBytes(StandardCharsets.UTF_8));
                    BdpManager.getInst().getService(HttpService.class).request(AppContext.getContext(), request);
                } catch (Exception e) {
                    // Any exception, whether from building the JSON or from the request, reports
                    // code -1 with the exception text and skips the local save.
                    callback.onFail(-1, String.valueOf(e));
                    return;
                }
                // Local state changes only after the request call has returned, so an update that
                // throws leaves the old switches in place.
                store.saveMainSwitch(mainSwitchOn);
                for (SubscriptionItem item : items) {
                    store.saveSwitch(item.getTemplateId(), item.isSubscribed());
                }
                // Stamped last, after every switch has been saved.
                store.saveLastUpdateTime();
            }
        });
    }
}
