/*
 * Holds the string keys for registerForResult so that screens and callers agree on them; the class
 * cannot be instantiated.
 */
package lib.sdk.core.result;

/**
 * Keys of BaseActivity.registerForResult.
 */
public final class EventKeys {
    /** A picked screenshot coming back to the screen that asked for it. */
    public static final String SCREENSHOT_RESULT = "SCREENSHOT_RESULT";

    private EventKeys() {
    }
}
