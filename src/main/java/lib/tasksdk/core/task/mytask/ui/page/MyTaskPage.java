/*
 * Names the my-task screen by its class name, so PageRouter can start it when the page is passed
 * through with().
 */
package lib.tasksdk.core.task.mytask.ui.page;

import lib.tasksdk.core.router.PageRouter;

/**
 * The "my tasks" page (MyTaskActivity), opened through PageRouter's "MYTASK_PAGE".
 */
public class MyTaskPage implements PageRouter.Page {
    @Override
    public String getScreen() {
        return "com.yj.mcsdk.module.mytask.list.MyTaskActivity";
    }
}
