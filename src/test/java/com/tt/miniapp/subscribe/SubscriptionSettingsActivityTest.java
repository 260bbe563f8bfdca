/*
 * Robolectric tests of the screen that sets a mini app's subscription-message templates. miniApp
 * starts the engine for an app id and registers a SubscribeMsgService whose store already has two
 * templates switched on. The screen is built afterwards, so its rows come from that store. listOf
 * waits for the adapter and lays the RecyclerView out at a fixed size so that rows exist, and
 * switchOf picks a row's switch by the name it displays. Changes reach LocalServer only when the
 * page stops, and updates reads back what the server recorded for one app id.
 */
package com.tt.miniapp.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;
import com.tt.miniapp.view.AppbrandSwitch;
import com.zallazo.ke.MiniAppEngine;
import com.zallazo.ke.server.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bridge.TemplateMsgInfo;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // A fresh server start is requested before every test.
        LocalServer.start();
    }

    /** The engine starts the mini app and its message service; the user had answered two templates for good. */
    private SubscribeMsgService miniApp(String appId) {
        MiniAppEngine engine = MiniAppEngine.start(app, appId);
        SubscribeMsgService service = new SubscribeMsgService();
        // The service is registered under its class in the engine's context, and the switches the
        // screen changes are later read back from this instance's store.
        engine.context.register(SubscribeMsgService.class, service);
        // The arguments are template id, switch state and the name the row displays.
        service.store.saveTemplateSwitch("tpl-ship", true, "Order shipped");
        service.store.saveTemplateSwitch("tpl-price", true, "Price drop");
        return service;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 250 rounds of 20 ms, idling the main looper each time. The assertion
        // after it makes a timeout fail instead of passing silently.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView listOf(SubscriptionSettingsActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.microapp_m_rv_subscriptions);
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates its rows only once it is measured and laid out, here at an exact
        // 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static AppbrandSwitch switchOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that are laid out at this moment are searched.
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // The row is matched by the text of its name view, and the switch comes from that same
            // row.
            if (name.equals(((TextView) row.findViewById(R.id.microapp_m_tv_subscription_name)).getText().toString())) {
                return row.findViewById(R.id.microapp_m_subscription_switch);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The updates the server has taken for the mini app. */
    private List<JSONObject> updates(String appId) throws Exception {
        // The state endpoint lists the updates for every app, so they are filtered by appId and
        // tests using different ids do not count each other's.
        try (InputStream in = new URL(app.getString(com.zallazo.ke.R.string.base_url) + "miniapp/subscriptions/state").openStream()) {
            JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("updates");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("appId").equals(appId)) mine.add(all.getJSONObject(i));
            }
            return mine;
        }
    }

    @Test
    public void turningATemplateOffReachesTheServerOnceWhenThePageStops() throws Exception {
        SubscribeMsgService service = miniApp("tt-sub-1");
        ActivityController<SubscriptionSettingsActivity> page =
                Robolectric.buildActivity(SubscriptionSettingsActivity.class).setup().visible();
        RecyclerView list = listOf(page.get());
        // Both stored templates are listed, one row each.
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) page.get().findViewById(R.id.microapp_m_subscription_accept_text)).getText().toString()
                .contains("Demo mini-app"));

        AppbrandSwitch price = switchOf(list, "Price drop");
        assertTrue(price.isChecked());
        price.performClick();
        // The switch changes on screen at once, but nothing is sent yet.
        assertFalse(price.isChecked());

        // Stopping the page triggers the send, and the store is updated in the background, so the
        // test waits for tpl-price to read off.
        page.pause().stop();
        waitFor(() -> !service.store.getSwitch("tpl-price"));
        List<JSONObject> sent = updates("tt-sub-1");
        assertEquals(1, sent.size());
        // The main switch was not touched and is reported as still on.
        assertTrue(sent.get(0).getBoolean("mainSwitch"));
        JSONArray changes = sent.get(0).getJSONArray("subscriptions");
        // Only the changed template is listed, so tpl-ship, which stayed on, is not in the update.
        assertEquals(1, changes.length());
        assertEquals("tpl-price", changes.getJSONObject(0).getString("templateId"));
        assertFalse(changes.getJSONObject(0).getBoolean("subscribed"));
        assertTrue(service.store.getSwitch("tpl-ship"));

        // stopping again sends nothing more
        page.restart().resume().pause().stop();
        Thread.sleep(300);
        assertEquals(1, updates("tt-sub-1").size());
    }

    @Test
    public void theMainSwitchHidesAndLocksTheTemplatesAndAnUnnamedTemplateShowsItsConfigTitle() throws Exception {
        SubscribeMsgService service = miniApp("tt-sub-2");
        // The template is stored off and with an empty name, so its row falls back to the title
        // from its template config. This is why switchOf finds it as "Weekly digest".
        service.store.saveTemplateSwitch("tpl-digest", false, "");
        service.store.saveTemplateConfig(new TemplateMsgInfo("tpl-digest", new JSONObject().put("title", "Weekly digest")));
        ActivityController<SubscriptionSettingsActivity> page =
                Robolectric.buildActivity(SubscriptionSettingsActivity.class).setup().visible();
        RecyclerView list = listOf(page.get());
        AppbrandSwitch digest = switchOf(list, "Weekly digest");
        assertFalse(digest.isChecked());

        AppbrandSwitch main = (AppbrandSwitch) page.get().findViewById(R.id.microapp_m_subscription_main_switch);
        main.performClick();
        // Turning the main switch off hides the whole template list.
        assertEquals(View.GONE, list.getVisibility());
        // A click on a template while the main switch is off leaves the template unchanged.
        digest.performClick();
        assertFalse(digest.isChecked());

        page.pause().stop();
        // The main switch is written to the store in the background after the stop.
        waitFor(() -> !service.store.getMainSwitch());
        List<JSONObject> sent = updates("tt-sub-2");
        assertEquals(1, sent.size());
        assertFalse(sent.get(0).getBoolean("mainSwitch"));
        // The update carries only the main switch; the locked digest click adds no template
        // change.
        assertEquals(0, sent.get(0).getJSONArray("subscriptions").length());
        // The template config is still kept after the main switch is turned off.
        assertNotNull(service.getTemplateMsgInfo("tpl-digest"));
    }
}
