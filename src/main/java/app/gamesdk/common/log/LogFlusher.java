/*
 * flush has no body and returns at once.
 */
package app.gamesdk.common.log;

/**
 * Logger 直接写 logcat，没有缓冲的日志要写出。
 */
public class LogFlusher {

    public static void flush() {
    }
}
