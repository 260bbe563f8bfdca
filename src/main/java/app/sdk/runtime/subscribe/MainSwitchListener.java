/*
 * Reacts to the main switch by storing its new state on the page, then showing or hiding the
 * template list and the accept text together. The static show method is also used by
 * SubscriptionLoadTask to set the first visibility after loading.
 */
package app.sdk.runtime.subscribe;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;

/**
 * The main switch: keeps the page's state and shows the template list and the accept text only
 * while it is on.
 */
public class MainSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscriptionSettingsActivity activity;
    public final RecyclerView subscriptionsView;
    public final TextView acceptText;

    public MainSwitchListener(SubscriptionSettingsActivity activity, RecyclerView subscriptionsView, TextView acceptText) {
        this.activity = activity;
        this.subscriptionsView = subscriptionsView;
        this.acceptText = acceptText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is stored before the views change, so TemplateSwitchInterceptor already sees
        // the new value once the list appears.
        SubscriptionSettingsActivity.setMainSwitchOn(activity, isChecked);
        show(subscriptionsView, acceptText, isChecked);
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space in the layout.
     */
    public static void show(RecyclerView subscriptionsView, TextView acceptText, boolean on) {
        subscriptionsView.setVisibility(on ? View.VISIBLE : View.GONE);
        acceptText.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
