/*
 * Lets the task controller read the screen's picked screenshot paths, one entry per slot.
 */
package mc.sdk.core.module.task.list.detail.step;

import java.util.List;

/**
 * Hands the task controller the screen's picked screenshots, one file path per slot (null where
 * none is picked yet).
 */
public interface ScreenshotPathsProvider {
    List<String> getScreenshotPaths();
}
