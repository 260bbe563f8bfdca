/*
 * Plain TaskEvent subclass with public, unchecked fields. Unset strings stay null and numbers stay
 * zero.
 */
package app.bridge;

/**
 * A mini-app's event report or ad-download state, as the host task is handed it.
 */
public class DebugPayload extends TaskEvent {
    public String id, name, type, category, label, value, source, target, page, extra, params;
    public int count, duration;
    public long adId;
    public String logExtra, downloadUrl, packageName, appName, appIcon, quickAppUrl, webUrl, webTitle, extraJson;
    public int downloadMode, linkMode;
}
