package app.sdk.task;

import com.tt.miniapphost.AppbrandContext;

import java.util.List;

import app.bridge.StatusCallback;

/**
 * Stand-in for the mini-app engine's page-route task (the engine is a host program that is not in the project):
 * opens the page of the url (its path before "?") when the mini-app has that page, and tells the callback
 * 0 with no message, or 1 with why not.
 */
public abstract class BaseTask {
    public final String url;
    public final int retrySize;
    private final StatusCallback statusCallback;

    public BaseTask(String url, int retrySize, StatusCallback statusCallback) {
        this.url = url;
        this.retrySize = retrySize;
        this.statusCallback = statusCallback;
    }

    public abstract void execute();

    public abstract String getTaskName();

    public void doExecute() {
        AppbrandContext context = AppbrandContext.getInst();
        List<String> pages = context.getAppInfo().pages;
        String page = url == null ? "" : url.split("\\?", 2)[0];
        if (pages.contains(page)) {
            context.currentPage = url;
            statusCallback.notifyStatus(0, null);
        } else {
            statusCallback.notifyStatus(1, getTaskName() + ": page " + page + " is not found");
        }
    }
}
