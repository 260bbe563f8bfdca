package app.bridge;

/**
 * Picks files for a web page's file input.
 */
public interface FileChooseHandler {
}
