/*
 * Base for log sinks. Subclasses implement write, and each level helper calls it with the matching
 * android.util.Log priority.
 */
package app.log;

import android.util.Log;

public abstract class Logger {
    public abstract void write(int priority, String category, String line);

    public void debug(String category, String line) {
        write(Log.DEBUG, category, line);
    }

    public void error(String category, String line) {
        write(Log.ERROR, category, line);
    }

    public void info(String category, String line) {
        write(Log.INFO, category, line);
    }

    public void warn(String category, String line) {
        write(Log.WARN, category, line);
    }
}
