/*
 * A shared stopwatch for play time. playedMillis holds the closed intervals, and resumedAt holds
 * the start of the open one, or -1 when paused. pause folds the open interval in. getPlaySeconds
 * adds the open part without closing it.
 */
package app.gamesdk;

import android.os.SystemClock;

/**
 * 游戏时长：游戏页显示时计时，暂停/退出时累加。
 */
public class PlayTimer {
    private static final PlayTimer instance = new PlayTimer();
    private long playedMillis;
    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
     */
    private long resumedAt = -1L;

    public static PlayTimer getInstance() {
        return instance;
    }

    // 新开一局：清零并开始计时
    public synchronized void start() {
        playedMillis = 0L;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (resumedAt >= 0) {
            playedMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1L;
        }
    }

    public void stop() {
        pause();
    }

    public synchronized int getPlaySeconds() {
        long running = resumedAt < 0 ? 0L : SystemClock.elapsedRealtime() - resumedAt;
        // Truncates to whole seconds: 2500 ms closed plus 800 ms running gives 3.
        return (int) ((playedMillis + running) / 1000L);
    }
}
