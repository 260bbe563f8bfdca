/*
 * Reads the main switch state and the template list from the page's message service, then posts
 * the view setup to the main thread. There it records the loaded state as both the original and
 * the current main switch value, checks the switch, sets visibility and installs the template
 * adapter.
 */
package app.sdk.runtime.subscribe;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.subscribe.SubscribeMsgService;
import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;

import java.util.List;

import app.bridge.Startable;
import app.bridge.SubscriptionItem;

/**
 * Loads the templates and the main switch from the message service off the main thread, then
 * sets the page's baseline and shows the list on the main thread.
 */
public class SubscriptionLoadTask implements Startable {
    public final SubscriptionSettingsActivity activity;
    public final AppbrandSwitch mainSwitch;
    public final TextView acceptText;
    public final RecyclerView subscriptionsView;

    public SubscriptionLoadTask(SubscriptionSettingsActivity activity, AppbrandSwitch mainSwitch, TextView acceptText,
                                RecyclerView subscriptionsView) {
        this.activity = activity;
        this.mainSwitch = mainSwitch;
        this.acceptText = acceptText;
        this.subscriptionsView = subscriptionsView;
    }

    @Override
    public void start() {
        // The service calls run on whatever thread calls start; only the view work below is
        // posted. A null service here would throw before anything is posted.
        SubscribeMsgService service = SubscriptionSettingsActivity.getMsgService(activity);
        // Both values are read before posting, so the main-thread code uses one consistent
        // snapshot.
        final boolean on = service.isLocalMainSwitchOn();
        final List<SubscriptionItem> items = service.getSubscriptions();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The original and current values start equal, so the page begins with the main
                // switch unchanged.
                SubscriptionSettingsActivity.setOriginalMainSwitchOn(activity, on);
                SubscriptionSettingsActivity.setMainSwitchOn(activity, on);
                mainSwitch.setChecked(on);
                // The views follow the loaded state directly, not the switch's own listener.
                MainSwitchListener.show(subscriptionsView, acceptText, on);
                // The layout manager has to be in place for the RecyclerView to lay out the
                // adapter's rows.
                subscriptionsView.setLayoutManager(new LinearLayoutManager(activity));
                // The adapter is an inner class of the activity, so it is created through that
                // activity instance. It gets the items as an array copy of the list.
                subscriptionsView.setAdapter(activity.new SubscriptionAdapter(items.toArray(new SubscriptionItem[0])));
            }
        });
    }
}
