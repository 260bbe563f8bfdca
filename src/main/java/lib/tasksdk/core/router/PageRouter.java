/*
 * Builds and starts navigation to task wall screens. build(key) starts a request, with() supplies
 * a page or extra values, prepare() fills defaults and navigate() resolves the screen and starts
 * it. A page given to with() wins over the key's entry in SCREENS. request and find are static
 * helpers around NetRequest, keyed by task id.
 */
package lib.tasksdk.core.router;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import lib.sdk.core.app.ContextHolder;
import lib.sdk.core.net.NetRequest;

/**
 * Opens the task wall's pages by key: "MYTASK_PAGE" (my tasks) and "SCREENSHOT_EXAMPLE_PAGE"
 * (the image viewer, on an ASO task's samples). A page handed in with with() names its screen.
 */
public final class PageRouter {
    /**
     * Only keys listed here work without a Page; any other key needs with(Page) before navigate.
     */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put("SCREENSHOT_EXAMPLE_PAGE", "com.yj.mcsdk.module.aso.list.ImageViewerActivity");
    }

    /** A page: the screen it opens. */
    public interface Page {
        String getScreen();
    }

    private final String key;
    private Page page;
    private final Bundle extras = new Bundle();

    private PageRouter(String key) {
        this.key = key;
    }

    /** A request to the task server under key ("DEFAULT_TASK_RELEASE") for the task id. */
    public static NetRequest request(String key, String id) {
        return new NetRequest(key, id);
    }

    /** The task id's request while it runs, or null. */
    public static NetRequest find(String id) {
        return NetRequest.RUNNING.get(id);
    }

    public static PageRouter build(String key) {
        return new PageRouter(key);
    }

    public PageRouter with(Page page) {
        this.page = page;
        return this;
    }

    public PageRouter with(Bundle extras) {
        // Merges into the router's own Bundle, so a later call overwrites earlier values under the
        // same key.
        this.extras.putAll(extras);
        return this;
    }

    /**
     * Call before navigate. The default "from" is added only for the screenshot page and never
     * replaces a value given through with().
     */
    public PageRouter prepare() {
        if ("SCREENSHOT_EXAMPLE_PAGE".equals(key) && !extras.containsKey("from")) {
            // The viewer's source: "1" is an ASO task's screenshot samples.
            extras.putString("from", "1");
        }
        return this;
    }

    public void navigate() {
        String screen = page != null ? page.getScreen() : SCREENS.get(key);
        Intent intent = new Intent().setClassName(ContextHolder.getContext(), screen);
        intent.putExtras(extras);
        // The context comes from ContextHolder rather than from an Activity, and starting an
        // activity outside an Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }
}
