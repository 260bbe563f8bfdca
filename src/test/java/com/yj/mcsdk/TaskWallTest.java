/*
 * Opens the task-wall screens in Robolectric against the local server, which is started once for
 * the class, and checks lists, paging, banners, taps that start detail screens, the offline state
 * and the event dispatcher. Screens are built with open, which points the intent at the screen and
 * takes the activity to visible. rows reads list contents from private adapter fields by name, and
 * waitFor polls the main looper until the server replies have been posted. The seeded data gives
 * three ASO tasks on the first page and a fourth on the next, two CPA tasks and one sign-in task.
 */
package com.yj.mcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yj.mcsdk.module.ad.WebViewActivity;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskListActivity;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;
import com.yj.mcsdk.module.asoandcpa.AsoAndCpaTaskListActivity;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.CpaTaskListActivity;
import com.yj.mcsdk.module.mytask.list.MyTaskActivity;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.tasksdk.core.list.TaskAdapter;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.util.EventDispatcher;

/** The task wall's list screens, each started by its intent, on the tasks the local server is seeded with. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; every screen in these tests loads from it.
        LocalServer.start();
    }

    static void waitFor(BooleanSupplier condition) {
        // Allows up to 500 rounds of idle plus a 20 ms sleep, about 10 seconds, before failing
        // with "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass makes any intent, even an empty one, target the screen. visible() attaches the
        // window so list rows get laid out.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
    }

    static List<TaskItem> rows(Object screen, String adapter) {
        // Adapters are private fields read by name. A null item list counts as empty, so waitFor
        // can poll before the first load finishes.
        List<TaskItem> items = ((TaskAdapter) ReflectionHelpers.getField(screen, adapter)).getItems();
        return items == null ? java.util.Collections.emptyList() : items;
    }

    @Test
    public void theWallListsTheThreeListsAndLoadsTheNextPageAtTheEnd() {
        AsoAndCpaTaskListActivity wall = open(AsoAndCpaTaskListActivity.class, new Intent());
        waitFor(() -> rows(wall, "asoAdapter").size() == 3 && rows(wall, "cpaAdapter").size() == 2 && rows(wall, "signAdapter").size() == 1);
        assertEquals(101, ((AsoTaskInfo) rows(wall, "asoAdapter").get(0).getData()).getId());
        assertEquals("趣味答题", ((CpaTaskInfo) rows(wall, "cpaAdapter").get(0).getData()).getTaskName());
        assertTrue(((CpaTaskInfo) rows(wall, "signAdapter").get(0).getData()).isSignInTask());
        // more ASO tasks than CPA tasks: the ASO tab stays
        assertEquals(0, ((ViewPager) wall.findViewById(R.id.viewPager)).getCurrentItem());

        // scrolled to its end, the list asks for the next page
        ((RecyclerView) ReflectionHelpers.getField(wall, "asoRecycler")).scrollBy(0, 10000);
        // Scrolling 10000 px goes past the end of the three rows, so the next page's single task
        // arrives as the fourth row.
        waitFor(() -> rows(wall, "asoAdapter").size() == 4);
        assertEquals(104, ((AsoTaskInfo) rows(wall, "asoAdapter").get(3).getData()).getId());
    }

    private static AsoAndCpaTaskListActivity openWall() {
        AsoAndCpaTaskListActivity wall = open(AsoAndCpaTaskListActivity.class, new Intent());
        // Waits only for the ASO and CPA lists; the sign list loads separately.
        waitFor(() -> rows(wall, "asoAdapter").size() == 3 && rows(wall, "cpaAdapter").size() == 2);
        return wall;
    }

    private static void tapRow(Object screen, String list, int position) {
        RecyclerView recycler = ReflectionHelpers.getField(screen, list);
        // Works only for a row that is already laid out, because findViewHolderForAdapterPosition
        // returns null otherwise.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aRowTapStartsItsDetailScreenWithTheTask() {
        AsoAndCpaTaskListActivity wall = openWall();
        // Row 1 is the second ASO task, id 102. The task travels with the intent as the
        // serializable "data" extra.
        tapRow(wall, "asoRecycler", 1);
        Intent aso = shadowOf(wall).getNextStartedActivity();
        assertEquals("com.yj.mcsdk.module.aso.list.detail.AsoTaskDetailActivity", aso.getComponent().getClassName());
        assertEquals(102, ((AsoTaskInfo) aso.getSerializableExtra("data")).getId());

        tapRow(wall, "cpaRecycler", 0);
        Intent cpa = shadowOf(wall).getNextStartedActivity();
        assertEquals("com.yj.mcsdk.module.cpa.list.detail.CpaTaskDetailActivity", cpa.getComponent().getClassName());
        assertEquals(201, ((CpaTaskInfo) cpa.getSerializableExtra("data")).getId());

        // The sign list is on another tab, and its rows are created only after the tab is shown,
        // hence the wait for a view holder.
        wall.findViewById(R.id.tv_sign_task).performClick();
        waitFor(() -> ((RecyclerView) ReflectionHelpers.getField(wall, "signRecycler")).findViewHolderForAdapterPosition(0) != null);
        tapRow(wall, "signRecycler", 0);
        Intent sign = shadowOf(wall).getNextStartedActivity();
        assertEquals("com.yj.mcsdk.module.cpa.list.detail.CpaTaskDetailActivity", sign.getComponent().getClassName());
        assertEquals(301, ((CpaTaskInfo) sign.getSerializableExtra("data")).getId());
    }

    @Test
    public void theBannerShowsTheServersBannersAndATapOpensItsPage() {
        AsoAndCpaTaskListActivity wall = openWall();
        ViewPager banner = wall.findViewById(R.id.guide_vp);
        // The adapter is set once the banner reply arrives. Two banners give two pages and two
        // indicator dots.
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(View.VISIBLE, wall.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) wall.findViewById(R.id.guide_ll_point)).getChildCount());

        // Pages are added as children later, so the test waits for the first child before tapping
        // it.
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(wall).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Opening WebViewActivity with the captured intent checks that the page loads the banner's
        // link.
        WebViewActivity web = open(WebViewActivity.class, page);
        assertEquals("https://www.task.example/activity/1", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void myTasksOpensFromTheWallAndListsEachStatesTasks() {
        AsoAndCpaTaskListActivity wall = openWall();
        wall.findViewById(R.id.my_task).performClick();
        // The start is recorded on the application, not on the wall, so it is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), intent.getComponent().getClassName());

        MyTaskActivity mine = open(MyTaskActivity.class, intent);
        // The detail tests may have submitted tasks by now: they come after the seeded one.
        waitFor(() -> mine.auditingAdapter.getItemCount() >= 1 && mine.completeAdapter.getItemCount() == 2
                && mine.failEmptyLayout.getVisibility() == View.VISIBLE);
        // The failed list is empty, so the list itself is hidden and its empty layout is shown
        // instead.
        assertEquals(View.GONE, mine.failList.getVisibility());
        assertEquals("截图审核中", ((com.yj.mcsdk.module.mytask.list.MyTaskInfo) mine.auditingAdapter.getItems().get(0).getData()).getNotes());
    }

    @Test
    public void theImageViewerPagesThroughAnAsoTasksSamplesWithTheirTips() {
        AsoAndCpaTaskListActivity wall = openWall();
        // The "from" extra "1" and the first ASO task, passed as serializable data, drive the
        // viewer; that task has three samples.
        Intent intent = new Intent().putExtra("from", "1").putExtra("data", (java.io.Serializable) rows(wall, "asoAdapter").get(0).getData());
        ImageViewerActivity viewer = open(ImageViewerActivity.class, intent);
        assertEquals("3", viewer.totalPageText.getText().toString());
        assertEquals("1", viewer.currentPageText.getText().toString());
        assertEquals("截图1：搜索结果页", viewer.notesText.getText().toString());
        // On page 1 the left arrow is hidden. Two taps on the right arrow reach page 3, where the
        // right arrow hides and the left one shows.
        assertEquals(View.GONE, viewer.leftArrow.getVisibility());

        viewer.rightArrow.performClick();
        viewer.rightArrow.performClick();
        assertEquals("3", viewer.currentPageText.getText().toString());
        assertEquals("截图3：应用首页", viewer.notesText.getText().toString());
        assertEquals(View.GONE, viewer.rightArrow.getVisibility());
        assertEquals(View.VISIBLE, viewer.leftArrow.getVisibility());
    }

    @Test
    public void offlineTheWallShowsNoNetworkAndItsRefreshButtonReloadsOnceBackOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the wall treat the device as offline from the moment it
        // opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AsoAndCpaTaskListActivity wall = open(AsoAndCpaTaskListActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView asoImage = ReflectionHelpers.getField(wall, "asoEmptyImage");
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(wall, "asoEmptyLayout")).getVisibility());
        // The empty-state image is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.no_network, shadowOf(asoImage.getDrawable()).getCreatedFromResId());

        // Restoring the saved network before tapping refresh lets the reload reach the server. The
        // toast shows the reload message.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((View) ReflectionHelpers.getField(wall, "asoRefreshText")).performClick();
        waitFor(() -> rows(wall, "asoAdapter").size() == 3);
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(wall, "asoEmptyLayout")).getVisibility());
        assertEquals(wall.getString(R.string.load_task_list), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListShowsItsEmptyState() {
        AsoAndCpaTaskListActivity wall = openWall();
        waitFor(() -> rows(wall, "signAdapter").size() == 1);
        // An empty list posted under the sign refresh key replaces the loaded one and switches the
        // sign tab to its empty layout.
        EventDispatcher.getInstance().post("SIGN_LIST_REFRESH_RESULT_KEY", new ArrayList<TaskItem>());
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(wall, "signEmptyLayout")).getVisibility());
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(wall, "signRecycler")).getVisibility());
    }

    @Test
    public void theCpaWallListsItsTwoTabs() {
        CpaTaskListActivity wall = open(CpaTaskListActivity.class, new Intent());
        waitFor(() -> wall.cpaAdapter.getItemCount() == 2 && wall.signAdapter.getItemCount() == 1);
        // Item 1 is the second CPA task, id 202.
        assertEquals(202, ((CpaTaskInfo) wall.cpaAdapter.getItems().get(1).getData()).getId());
    }

    @Test
    public void theAsoWallListsItsTasksAndLoadsTheNextPageAtTheEnd() {
        AsoTaskListActivity wall = open(AsoTaskListActivity.class, new Intent());
        waitFor(() -> wall.taskAdapter.getItemCount() == 3);
        // Same paging as on the wall: scrolling past the end of three rows fetches the fourth
        // task, id 104.
        wall.taskRecycler.scrollBy(0, 10000);
        waitFor(() -> wall.taskAdapter.getItemCount() == 4);
        assertEquals(104, ((AsoTaskInfo) wall.taskAdapter.getItems().get(3).getData()).getId());
    }

    @Test
    public void aDestroyedWallsBannerStopsTurning() {
        ActivityController<CpaTaskListActivity> cpa = Robolectric.buildActivity(CpaTaskListActivity.class).setup();
        ActivityController<AsoTaskListActivity> aso = Robolectric.buildActivity(AsoTaskListActivity.class).setup();
        waitFor(() -> cpa.get().guideViewPager.getAdapter() != null && aso.get().bannerPager.getAdapter() != null);
        // Both walls go through pause, stop and destroy before any time passes.
        cpa.pause().stop().destroy();
        aso.pause().stop().destroy();
        // Four seconds of looper time would turn a live banner. Both bannerIndex values must still
        // be 0 afterwards, and their sum checks both at once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(0, cpa.get().bannerIndex + aso.get().bannerIndex);
    }

    @Test
    public void aPostFromAnotherThreadIsDeliveredOnTheMainThreadUntilTheOwnerUnsubscribes() throws Exception {
        Object owner = new Object();
        List<Thread> heardOn = new ArrayList<>();
        // The subscription is bound to owner, so unsubscribe(owner) can remove it later.
        EventDispatcher.getInstance().subscribe("CPA_SCREENSHOT_SHOW", Boolean.valueOf(""),
                (EventDispatcher.EventCallback<Boolean>) value -> heardOn.add(Thread.currentThread())).bindTo(owner);
        Thread timer = new Thread(() -> EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", true));
        timer.start();
        timer.join();
        // A post from another thread does not call the callback on that thread; it is queued for
        // the main looper.
        assertTrue(heardOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heardOn.size());
        // Idling runs the callback exactly once, on the main thread.
        assertEquals(Looper.getMainLooper().getThread(), heardOn.get(0));

        EventDispatcher.getInstance().unsubscribe(owner);
        // After unsubscribe, a post does not reach the callback, so the count stays at 1.
        EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", true);
        assertEquals(1, heardOn.size());
    }
}
