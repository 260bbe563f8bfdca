/*
 * BaseTask named by the given route name, whose execute just runs doExecute; the url, retry count
 * and status callback go to BaseTask.
 */
package app.bridge;

import app.sdk.task.BaseTask;

public class RouteTask extends BaseTask {

    public final String routeName;

    public RouteTask(String routeName, String url, int retrySize, StatusCallback statusCallback) {
        super(url, retrySize, statusCallback);
        this.routeName = routeName;
    }

    @Override
    public void execute() {
        doExecute();
    }

    @Override
    public String getTaskName() {
        return routeName;
    }
}
