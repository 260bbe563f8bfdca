/*
 * Routes log calls to one replaceable static Logger. Each level method converts its argument with
 * stringify, then calls the same level on whatever logger the field holds at that moment.
 * Reassigning the field therefore redirects all later calls. stackTraceToString prints a Throwable
 * into a string buffer, so traces keep every frame and cause.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogProxy {
    /**
     * Defaults to a NullLogger, so messages are dropped until another Logger is assigned.
     */
    public static Logger logger = new NullLogger();
    /**
     * Only isEnabled reads this, and the log methods forward regardless of it.
     */
    public static boolean enabled;

    /**
     * Null stays null, and a Throwable becomes its full stack trace instead of its toString.
     */
    public static String stringify(Object t) {
        if (t == null) {
            return null;
        } else if (t instanceof String) {
            return (String) t;
        } else if (t instanceof Throwable) {
            return stackTraceToString((Throwable) t);
        } else {
            return t.toString();
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            // A placeholder string instead of null, so the result can always be logged.
            return "(Null stack trace)";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // Flushing before reading makes sure all of the printed trace is in sw.
        pw.flush();
        String string = sw.toString();
        pw.close();
        return string;
    }

    public static void debug(String category, Object line) {
        logger.debug(category, stringify(line));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void error(String category, Object line) {
        logger.error(category, stringify(line));
    }

    public static void info(String category, Object line) {
        logger.info(category, stringify(line));
    }

    public static void warn(String category, Object line) {
        logger.warn(category, stringify(line));
    }
}
