/*
 * Records game-session milestones ("scenes") and sends each one at most once per session through a
 * GameTimeEvent. Each send carries the previous scene, the time since the session start and a
 * download rate. setSessionStart, also called by reportFinish, starts a new session so scenes can
 * be sent again. reportGameStart and the flag setters fill fields that later sends carry.
 */
package app.gameui;

import android.net.TrafficStats;

import androidx.collection.ArraySet;

import com.belrodor.sdk.event.GameTimeEvent;
import app.gamesdk.util.AppInfo;

public class GameSessionStats {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile GameSessionStats instance;
    public long startRxBytes;
    public long startTimeMs;
    public String lastEvent;
    public long sessionStart = 0L;
    public ArraySet<String> reportedEvents = new ArraySet<>();
    public GameTimeEvent reporter = new GameTimeEvent();

    public static GameSessionStats getInstance() {
        if (instance == null) {
            synchronized (GameSessionStats.class) {
                if (instance == null) {
                    instance = new GameSessionStats();
                }
            }
        }
        return instance;
    }

    // kilobytes received since the last start mark, per second
    public final int calcRxSpeed(int elapsedMs) {
        // elapsedMs must not be zero; recordEvent raises 0 to 1. Example: 600 KB received over
        // 2000 ms gives 600 * 1000 / 2000 = 300.
        return (int) (getTotalRxKb() - this.startRxBytes) * 1000 / elapsedMs;
    }

    public long getTotalRxKb() {
        // TrafficStats returns -1 when per-app stats are unsupported; 0 is then used, otherwise
        // the device-wide received total in KB.
        if (TrafficStats.getUidRxBytes(AppInfo.getAppContext().getApplicationInfo().uid) == -1L) {
            return 0L;
        }
        return TrafficStats.getTotalRxBytes() / 1024L;
    }

    public void setSessionStart(long startTime) {
        this.sessionStart = startTime;
        this.reportedEvents.clear();
    }

    /**
     * A scene already sent this session is ignored. "start" has no previous scene and a span of 0.
     * "start" and "init_webview" reset the baseline for the rate; other scenes report the KB per
     * second received since that baseline.
     */
    public void recordEvent(String scene) {
        if (!this.reportedEvents.contains(scene)) {
            this.reportedEvents.add(scene);
            this.reporter.setScene(scene);
            if ("start".equals(scene)) {
                this.reporter.setPrevScene("");
                this.reporter.setSpanTime(0);
            } else {
                this.reporter.setPrevScene(this.lastEvent);
                this.reporter.setSpanTime((int) (System.currentTimeMillis() - this.sessionStart));
            }
            if ("init_webview".equals(scene) || "start".equals(scene)) {
                this.startRxBytes = getTotalRxKb();
                this.startTimeMs = System.currentTimeMillis();
                this.reporter.setNetSpeed(0);
            } else {
                int elapsedMs = (int) (System.currentTimeMillis() - this.startTimeMs);
                if (elapsedMs == 0) {
                    elapsedMs = 1;
                }
                this.reporter.setNetSpeed(calcRxSpeed(elapsedMs));
            }
            this.lastEvent = scene;
            this.reporter.setExtra1("");
            this.reporter.setExtra2("");
            this.reporter.send();
        }
    }

    public void reportGameStart(String gameName, String gameVer, String gameUrl, boolean x5) {
        // The session id is the account id and sessionStart joined by "_", and it is stored in
        // AppInfo as well as on the event.
        String sessionId = AppInfo.getAccountId() + "_" + this.sessionStart;
        AppInfo.setSessionId(sessionId);
        this.reporter.setOid(sessionId);
        this.reporter.setGameUrl(gameUrl);
        this.reporter.setGameVer(gameVer);
        this.reporter.setGameName(gameName);
        this.reporter.setNetwork();
        reportX5(x5);
    }

    public void reportNetState(boolean z) {
        this.reporter.setIs1st(z ? 1 : 2);
    }

    public void reportFinish(boolean z) {
        if (z) {
            // Marks the event with 3 and begins a new session, so all scenes can be sent again.
            this.reporter.setIs1st(3);
            setSessionStart(System.currentTimeMillis());
        }
    }

    public void reportX5(boolean x5) {
        short s = (short) (x5 ? 2 : 1);
        this.reporter.setX5(s);
    }
}
