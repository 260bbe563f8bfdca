/*
 * Formats a throwable in the style of a printed stack trace.
 */
package app.bridge;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** The error and its stack frames from index `from` to `to`, one a line. */
    public static String getStackTrace(Throwable error, int from, int to) {
        StringBuilder sb = new StringBuilder(error.toString());
        StackTraceElement[] trace = error.getStackTrace();
        // from is inclusive and to is capped at the trace length. Example: from 0 and to 3 on a
        // 10-frame trace give frames 0, 1 and 2.
        for (int i = from; i < Math.min(to, trace.length); i++) sb.append("\n\tat ").append(trace[i]);
        return sb.toString();
    }
}
