package app.rocket.ui;

import android.util.Log;

public class Logger {
    /**
     * Levels are exact matches, not thresholds: a message logs only when level is ALL or equals
     * its own level, so DEBUG, INFO or STOP silence all three methods.
     */
    public static LogLevel level = LogLevel.ALL;

    public static String tag = "tag_rocket";

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, ALL, STOP
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void error(String msg) {
        if (level == LogLevel.ALL || level == LogLevel.ERROR)
            Log.e(tag, msg);
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void debug(String msg) {
        if (level == LogLevel.ALL || level == LogLevel.DEBUG)
            Log.d(tag, msg);
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void verbose(String msg) {
        if (level == LogLevel.ALL || level == LogLevel.VERBOSE)
            Log.v(tag, msg);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void warn(String msg) {
        if (level == LogLevel.ALL || level == LogLevel.WARN)
            Log.w(tag, msg);
    }
}
