/*
 * Forwards game page load events to WebViewLoadEvent with the game name, URL and x5 flag.
 */
package app.gameui;

import com.belrodor.sdk.event.WebViewLoadEvent;

/**
 * load reports of the game page
 */
public class GameLoadReporter {
    // op 1: the page started loading
    public static void reportPageStart(String gameName, String url, boolean x5) {
        WebViewLoadEvent.reportLoad(1, gameName, url, x5);
    }
}
