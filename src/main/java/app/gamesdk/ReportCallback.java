/*
 * Receives an event name, a page, a position and extra report data.
 */
package app.gamesdk;

public interface ReportCallback {

    void onReport(String event, int page, int position, String reportdata);
}
