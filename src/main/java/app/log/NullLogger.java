package app.log;

/**
 * Default sink for LogProxy. It drops every message at every priority.
 */
public class NullLogger extends Logger {
    @Override
    public void write(int priority, String category, String line) {
        // Do nothing
    }
}
