// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ad.jce.AdEventReport;

public class AdSdk {
    private static AdSdk instance;

    private final Context context;
    public final int channel;
    public AdActionCallback actionHandler;
    /** Event reports received, newest last. */
    public final List<AdEventReport> reports = new ArrayList<>();

    private AdSdk(Context context, int channel) {
        this.context = context;
        this.channel = channel;
    }

    public static synchronized void init(Context context, int channel) {
        instance = new AdSdk(context.getApplicationContext(), channel);
    }

    public static synchronized AdSdk getInstance() {
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setActionHandler(AdActionCallback handler) {
        actionHandler = handler;
    }

    public Context getContext() {
        return context;
    }

    public void reportEvent(AdEventReport report) {
        synchronized (reports) {
            reports.add(report);
        }
    }

    /** The app's base-URL setting (string resource base_url), where placeholder ads point. */
    String baseUrl() {
        int id = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        return id == 0 ? "http://127.0.0.1:18080/" : context.getString(id);
    }
}
