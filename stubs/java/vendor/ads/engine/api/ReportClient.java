// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

import java.util.ArrayList;
import java.util.List;

public class ReportClient {
    /** Reports made, newest last: {uniqueKey, event, value}. */
    public static final List<Object[]> reports = new ArrayList<>();

    public ReportClient(AdItem2 item) {
    }

    public static void report(AdItem item, int event, int value) {
        synchronized (reports) {
            reports.add(new Object[]{item == null ? null : item.uniqueKey, event, value});
        }
    }
}
