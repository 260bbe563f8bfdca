/*
 * A lazily created singleton that forwards feature reports to the FeatureReportService held by
 * ServiceHub. When no service is registered, it logs a warning and drops the report.
 */
package app.report;

import app.log.LogProxy;
import app.service.ServiceHub;
import app.service.api.FeatureReportService;

public class FeatureReporter {
    public static FeatureReporter instance;

    /**
     * The outer check skips the lock once an instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static FeatureReporter getInstance() {
        if (instance == null) {
            synchronized (FeatureReporter.class) {
                if (instance == null) {
                    instance = new FeatureReporter();
                }
            }
        }
        return instance;
    }

    public void reportFeature(int featureId, String value, int flag) {
        if (!isFeatureReportAvailable()) {
            return;
        }
        ServiceHub.get(FeatureReportService.class).reportString(featureId, value, flag);
    }

    public final boolean isFeatureReportAvailable() {
        FeatureReportService service = ServiceHub.get(FeatureReportService.class);
        if (service != null) {
            return true;
        }
        LogProxy.warn("FeatureReportProxy", "please implement IFeatureReport interface,then set into DiscoverySdk");
        return false;
    }
}
