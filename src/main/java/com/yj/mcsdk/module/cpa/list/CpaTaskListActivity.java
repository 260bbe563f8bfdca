/*
 * Shows a two-page task screen: page 0 lists CPA tasks and page 1 lists sign tasks, each in a
 * RecyclerView wrapped by a pull-to-refresh layout with an empty-state view, plus an
 * auto-scrolling ad banner with indicator dots above them. onCreate builds both pages, subscribes
 * to list results through EventDispatcher and wires an animated tab underline, and onPostCreate
 * then starts the TaskPresenter, whose results come back as events. Refresh, load-more and
 * network-error handling all act on whichever page the main ViewPager currently shows. A shared
 * Handler drives the banner loop, and onDestroy stops it and releases the presenter and
 * subscriptions.
 */
package com.yj.mcsdk.module.cpa.list;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yj.mcsdk.R;
import com.yj.mcsdk.SDKManager;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.smartrefresh.SmartRefreshLayout;

import internal.sdk.core.refresh.api.RefreshLayout;
import internal.sdk.core.refresh.listener.OnLoadMoreListener;
import internal.sdk.core.refresh.listener.OnRefreshListener;

import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.base.BaseActivity;
import lib.tasksdk.core.task.ad.AdLoadInfo;
import lib.tasksdk.core.task.presenter.TaskPresenter;
import lib.tasksdk.core.task.banner.BannerAdapter;
import lib.tasksdk.core.task.banner.BannerItem;
import lib.tasksdk.core.task.mytask.ui.page.MyTaskPage;
import lib.tasksdk.core.image.ImageLoadManager;
import lib.tasksdk.core.router.PageRouter;
import lib.tasksdk.core.list.TaskAdapter;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.NetworkUtil;
import lib.tasksdk.core.util.ShapeUtil;
import lib.tasksdk.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, refresh and load-more listener for every view it wires, so each callback
 * tells its source apart by identity or by the current pager page.
 */
public class CpaTaskListActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    public ImageView backImage;

    public TextView experienceTabText;
    public TextView signTabText;
    public View underlineView;
    public View myTaskView;
    /**
     * Width in pixels of the underline as laid out, read in initTabIndicator and used to derive
     * tabOffset and tabStep.
     */
    public int underlineWidth;
    public ViewPager mainViewPager;
    public View bannerView;
    public ViewPager guideViewPager;
    public LinearLayout guidePointLayout;

    public ImageView pointImage;
    public DisplayMetrics displayMetrics;
    public int screenWidth;
    /**
     * X offset that centres the underline under the left tab, and tabStep is the extra shift that
     * centres it under the right tab instead.
     */
    public int tabOffset;
    public int tabStep;
    public ArrayList<View> pageViews;

    public LinearLayout firstEmptyLayout;
    public ImageView firstEmptyImage;
    public TextView firstEmptyText;
    public RecyclerView firstRecyclerView;
    public SmartRefreshLayout firstRefreshLayout;

    public LinearLayout secondEmptyLayout;
    public ImageView secondEmptyImage;
    public TextView secondEmptyText;
    public RecyclerView secondRecyclerView;
    public SmartRefreshLayout secondRefreshLayout;

    /**
     * The CPA adapter feeds page 0 and signAdapter feeds page 1, and the result subscribers
     * replace their items on each refresh.
     */
    public TaskAdapter cpaAdapter = new TaskAdapter();
    public TaskAdapter signAdapter = new TaskAdapter();

    public TaskPresenter taskPresenter = new TaskPresenter();

    public Animation indicatorAnimation = null;
    /**
     * X position the underline was last animated to, so the next tab change can start its
     * translation from there.
     */
    public int indicatorX = 0;

    /**
     * Index of the banner page the auto-scroll last moved to, wrapped back to 0 once it reaches
     * the number of banner images.
     */
    public int bannerIndex = 0;
    /**
     * Created on the activity's thread and used only for the banner loop, so onDestroy can clear
     * it with removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    /**
     * One dot per banner image, sized from imageUrls, and swapped between the selected and
     * unselected drawables as the banner page changes.
     */
    public ImageView[] pointImages;
    public ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_cpa_task_list);

        backImage = findViewById(R.id.iv_back);
        experienceTabText = findViewById(R.id.tv_experience_task);
        signTabText = findViewById(R.id.tv_sign_task);
        underlineView = findViewById(R.id.iv_underline);
        myTaskView = findViewById(R.id.my_task);
        mainViewPager = findViewById(R.id.viewPager);
        bannerView = findViewById(R.id.rl_banner);
        guideViewPager = findViewById(R.id.guide_vp);
        guidePointLayout = findViewById(R.id.guide_ll_point);

        backImage.setOnClickListener(this);
        experienceTabText.setOnClickListener(this);
        signTabText.setOnClickListener(this);
        myTaskView.setOnClickListener(this);

        // View.setBackground exists only from API 16 (Jelly Bean), so older devices keep the
        // layout's default underline background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            underlineView.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 20));
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent because the pager adapter attaches each page itself in
        // instantiateItem.
        View taskFragment1 = layoutInflater.inflate(R.layout.mc_layout_task_fragment, null);
        firstEmptyLayout = taskFragment1.findViewById(R.id.ll_empty);
        firstEmptyImage = taskFragment1.findViewById(R.id.iv_nodata);
        // Only page 0 gets its empty image and button text set here, and page 1 keeps whatever its
        // layout defines.
        firstEmptyImage.setImageResource(R.drawable.no_task_list);
        firstEmptyText = taskFragment1.findViewById(R.id.tv_nodata);
        firstEmptyText.setText("刷新");
        firstRecyclerView = taskFragment1.findViewById(R.id.recycler);
        firstRefreshLayout = taskFragment1.findViewById(R.id.refresh);

        firstRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        firstRecyclerView.setAdapter(cpaAdapter);

        firstEmptyText.setOnClickListener(this);
        // Both refresh layouts share this activity as listener, so onRefresh and onLoadMore choose
        // a list by the pager's current item, not by which layout fired.
        firstRefreshLayout.setOnRefreshListener(this);
        firstRefreshLayout.setOnLoadMoreListener(this);

        View taskFragment2 = layoutInflater.inflate(R.layout.mc_layout_task_fragment, null);
        secondEmptyLayout = taskFragment2.findViewById(R.id.ll_empty);
        secondEmptyImage = taskFragment2.findViewById(R.id.iv_nodata);
        secondEmptyText = taskFragment2.findViewById(R.id.tv_nodata);
        secondRecyclerView = taskFragment2.findViewById(R.id.recycler);
        secondRefreshLayout = taskFragment2.findViewById(R.id.refresh);

        secondRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        secondRecyclerView.setAdapter(signAdapter);

        secondEmptyText.setOnClickListener(this);
        secondRefreshLayout.setOnRefreshListener(this);
        secondRefreshLayout.setOnLoadMoreListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            firstEmptyText.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
            secondEmptyText.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
        }

        // Page order is fixed. Index 0 is the CPA list and index 1 is the sign list. onRefresh,
        // onLoadMore, onPageSelected and showNetworkErrorState all branch on these two indices.
        pageViews = new ArrayList<>();
        pageViews.add(taskFragment1);
        pageViews.add(taskFragment2);

        // Subscribes to the list results here in onCreate, ahead of taskPresenter.start in
        // onPostCreate.
        loadData();

        // Runs before the pager adapter is set, and the underline measurement it posts runs later,
        // after the views have been laid out.
        initTabIndicator();

        // Serves the two prebuilt page views instead of creating new ones, so list state survives
        // while a page is off screen.
        mainViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity check works because instantiateItem returns the page view itself as the
                // key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaches the view from the pager but leaves it in pageViews, so the same
                // instance is added back when the page returns.
                container.removeView(pageViews.get(position));
            }
        });

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        experienceTabText.setSelected(true);
                        signTabText.setSelected(false);
                        indicatorAnimation = new TranslateAnimation(
                                indicatorX, tabOffset, 0.0F, 0.0F);
                        indicatorX = tabOffset;
                        break;
                    case 1:
                        experienceTabText.setSelected(false);
                        signTabText.setSelected(true);
                        indicatorAnimation = new TranslateAnimation(
                                indicatorX, tabStep + tabOffset, 0.0F, 0.0F);
                        indicatorX = tabStep + tabOffset;
                        break;
                }
                // Keeps the underline at its end position after the animation, since a
                // TranslateAnimation alone does not move the view's real position.
                indicatorAnimation.setFillAfter(true);
                indicatorAnimation.setDuration(200);
                underlineView.startAnimation(indicatorAnimation);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mainViewPager.getCurrentItem() == 0) {
            taskPresenter.refreshCpaTasks();
        } else if (mainViewPager.getCurrentItem() == 1) {
            taskPresenter.refreshSignTasks();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mainViewPager.getCurrentItem() == 0) {
            taskPresenter.loadMoreCpaTasks();
        } else if (mainViewPager.getCurrentItem() == 1) {
            taskPresenter.loadMoreSignTasks();
        }
    }

    /**
     * Computes the underline geometry after layout and puts the pager on the left tab with its
     * text selected.
     */
    public final void initTabIndicator() {

        // Posting defers the block so getWidth, which is zero until the view has been laid out,
        // returns the real width.
        underlineView.post(new Runnable() {
            @Override
            public void run() {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                underlineView.measure(w, h);
                underlineWidth = underlineView.getWidth();

                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;

                // Centres the underline in the left half of the screen. With a 1080 px wide screen
                // and a 60 px underline, tabOffset = (540 - 60) / 2 = 240 and tabStep = 240 * 2 +
                // 60 = 540, so the right tab's position is 780, the centre of the right half minus
                // half the underline.
                tabOffset = (screenWidth / 2 - underlineWidth) / 2;
                tabStep = tabOffset * 2 + underlineWidth;

                // Animates from tabOffset to itself, which only places the underline under the
                // left tab without visible motion.
                indicatorAnimation = new TranslateAnimation(tabOffset, tabOffset, 0.0F, 0.0F);
                indicatorAnimation.setFillAfter(true);
                indicatorAnimation.setDuration(200);
                underlineView.startAnimation(indicatorAnimation);
            }
        });

        // Selecting page 0 on a fresh pager may not call onPageSelected, so the tab text selection
        // is set by hand as well.
        mainViewPager.setCurrentItem(0);
        experienceTabText.setSelected(true);
        signTabText.setSelected(false);
    }

    /**
     * Starts the banner ad request and registers the list-result subscribers, both needed before
     * the presenter starts.
     */
    public final void loadData() {
        loadBannerAds();
        registerRefreshListeners();
    }

    public final void loadBannerAds() {
        // The banner is filled only in this callback, and an empty ad list hides the whole banner
        // area.
        AdManager.getInstance().loadAds(0, 5, new SDKManager.AdListener() {
            @Override
            public void onLoad(ArrayList<BannerItem> bannerItems, AsoTaskInfoImpl asoTaskInfoImpl, AdLoadInfo adLoadInfo) {
                if (bannerItems.isEmpty()) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bannerItems.size(); i++) {
                        // Collects the image URLs, and their count sizes the indicator dots and
                        // bounds the auto-scroll index.
                        imageUrls.add(bannerItems.get(i).getImageUrl());
                    }

                    BannerAdapter bannerAdapter = new BannerAdapter(ImageLoadManager.getInstance(), bannerItems);
                    guideViewPager.setAdapter(bannerAdapter);

                    createIndicatorDots();

                    guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        /**
                         * 在滑动过程中的时候回调的方法
                         */
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            for (int index = 0; index < imageUrls.size(); index++) {
                                pointImages[i].setBackgroundResource(R.drawable.is_selected);
                                if (i != index) {
                                    pointImages[index].setBackgroundResource(R.drawable.no_selected);
                                }
                            }
                        }

                        /**
                         * 滑动状态的变化
                         */
                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });

                    // Starts the repeating 3-second scroll only once ads have arrived, so an empty
                    // result never schedules it.
                    startBannerAutoScroll();
                }
            }
        });
    }

    /**
     * Builds the dot row under the banner, adding dots only when there are at least two images,
     * with the first one marked selected.
     */
    public final void createIndicatorDots() {
        pointImages = new ImageView[imageUrls.size()];
        if (imageUrls.size() > 1) {
            for (int i = 0; i < imageUrls.size(); i++) {
                pointImage = new ImageView(this);
                // LinearLayout.LayoutParams and setMargins take pixels, so each dot is 20 by 20 px
                // with 20 px on each side.
                LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(20, 20);
                pointParam.setMargins(20, 0, 20, 0);
                pointImage.setLayoutParams(pointParam);
                pointImage.setPadding(30, 0, 30, 0);

                pointImages[i] = pointImage;
                if (i == 0) {
                    pointImages[i].setBackgroundResource(R.drawable.is_selected);
                } else {
                    pointImages[i].setBackgroundResource(R.drawable.no_selected);
                }

                guidePointLayout.addView(pointImages[i]);
            }
        }
    }

    /**
     * Banner自动滑动
     */
    public final void startBannerAutoScroll() {
        // Reposts itself every 3000 ms, so the loop runs until onDestroy clears the handler. With
        // three images the pages go 1, 2, 0, 1 and so on, with a smooth scroll each time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerIndex++;
                int size = imageUrls.size();
                if (bannerIndex >= size) {
                    bannerIndex = 0;
                }
                guideViewPager.setCurrentItem(bannerIndex, true);
                handler.postDelayed(this, 3000);
            }
        }, 3000);
    }

    /**
     * Subscribes three handlers, one for each list's results and one that runs the network check,
     * each bound to this activity.
     */
    public final void registerRefreshListeners() {
        EventDispatcher.getInstance()
                .subscribe("CPA_LIST_REFRESH_RESULT_KEY", new ArrayList<TaskItem>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
                    @Override
                    public void onEvent(List<TaskItem> taskItems) {
                        // An empty result swaps the list for the empty-state layout, and any
                        // non-empty result restores the list and hides the empty view.
                        if (taskItems.isEmpty()) {
                            firstRefreshLayout.setVisibility(View.GONE);
                            firstRecyclerView.setVisibility(View.GONE);
                            firstEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            firstRefreshLayout.setVisibility(View.VISIBLE);
                            firstRecyclerView.setVisibility(View.VISIBLE);
                            firstEmptyLayout.setVisibility(View.GONE);


                            List<TaskItem> oldTaskItemList = cpaAdapter.getItems();
                            // When the count changed or no items were set yet, the whole list is
                            // redrawn. When the count is the same, diffCpaTasks picks out the
                            // positions that differ.
                            if (oldTaskItemList == null || oldTaskItemList.size() != taskItems.size()) {
                                cpaAdapter.setItems(taskItems);
                                cpaAdapter.notifyDataSetChanged();
                            } else {
                                cpaAdapter.setItems(taskItems);
                                cpaAdapter.notifyDataSetChanged();

                                ArrayList<Integer> updateIndexes = diffCpaTasks(oldTaskItemList, taskItems);
                                cpaAdapter.setItems(taskItems);
                                // If only some rows differ, just those rows are redrawn. If every
                                // row differs, the whole set is redrawn in one call.
                                if (updateIndexes.size() != taskItems.size()) {
                                    for (int i = 0; i < updateIndexes.size(); i++) {
                                        cpaAdapter.notifyItemChanged(updateIndexes.get(i));
                                    }
                                } else {
                                    cpaAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Ends the refresh animation and re-enables load-more for both the empty
                        // and the non-empty case.
                        firstRefreshLayout.finishRefresh();
                        firstRefreshLayout.setNoMoreData(false);
                    }
                })
                .bindTo(this);

        EventDispatcher.getInstance()
                .subscribe("SIGN_LIST_REFRESH_RESULT_KEY", new ArrayList<TaskItem>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
                    @Override
                    public void onEvent(List<TaskItem> taskItems) {
                        // Same handling as the CPA result above, applied to page 1's views and
                        // signAdapter.
                        if (taskItems.isEmpty()) {
                            secondRefreshLayout.setVisibility(View.GONE);
                            secondRecyclerView.setVisibility(View.GONE);
                            secondEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            secondRefreshLayout.setVisibility(View.VISIBLE);
                            secondRecyclerView.setVisibility(View.VISIBLE);
                            secondEmptyLayout.setVisibility(View.GONE);


                            List<TaskItem> oldTaskItemList = signAdapter.getItems();
                            if (oldTaskItemList == null || oldTaskItemList.size() != taskItems.size()) {
                                signAdapter.setItems(taskItems);
                                signAdapter.notifyDataSetChanged();
                            } else {
                                signAdapter.setItems(taskItems);
                                signAdapter.notifyDataSetChanged();

                                // For sign tasks a row counts as changed only when its id at that
                                // position differs.
                                ArrayList<Integer> updateIndexes = diffSignTasks(oldTaskItemList, taskItems);
                                signAdapter.setItems(taskItems);
                                if (updateIndexes.size() != taskItems.size()) {
                                    for (int i = 0; i < updateIndexes.size(); i++) {
                                        signAdapter.notifyItemChanged(updateIndexes.get(i));
                                    }
                                } else {
                                    signAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        secondRefreshLayout.finishRefresh();
                        secondRefreshLayout.setNoMoreData(false);
                    }
                })
                .bindTo(this);

        EventDispatcher.getInstance()
                .subscribe("CPA_LIST_REFRESH_KEY", String.class, new EventDispatcher.EventCallback<String>() {
                    @Override
                    public void onEvent(String s) {
                        showNetworkErrorState();
                    }
                })
                .bindTo(this);
    }

    /**
     * Returns the positions in latest whose task differs from the task at the same position in
     * last. A task matches only if its id, underway flag, surplus count and locked task id all
     * match. Positions past the end of last, or every position when last is null, count as
     * changed. For example, last with ids 1, 2 and latest with ids 1, 3, 4 gives 1 and 2.
     */
    public final ArrayList<Integer> diffCpaTasks(List<TaskItem> last, List<TaskItem> latest) {
        ArrayList<Integer> updateIndexes = new ArrayList<>();
        for (int i = 0; i < latest.size(); i++) {
            if (last != null) {
                if (i < last.size()) {
                    // Casts each item's data to CpaTaskInfo, so the lists here must hold CPA task
                    // items only.
                    CpaTaskInfo newTaskInfo = (CpaTaskInfo) latest.get(i).getData();
                    CpaTaskInfo oldTaskInfo = (CpaTaskInfo) last.get(i).getData();
                    if (newTaskInfo.getId() == oldTaskInfo.getId()
                            && newTaskInfo.isUnderway() == oldTaskInfo.isUnderway()
                            && newTaskInfo.getSurplusCount() == oldTaskInfo.getSurplusCount()
                            && newTaskInfo.getLockedTaskId() == oldTaskInfo.getLockedTaskId()
                    ) {
                        // 数据相同
                    } else {
                        updateIndexes.add(i);
                    }
                } else {
                    updateIndexes.add(i);
                }
            } else {
                updateIndexes.add(i);
            }
        }
        return updateIndexes;
    }

    /**
     * Same positional diff as diffCpaTasks, but for SignTaskInfo items it compares only the id.
     */
    public final ArrayList<Integer> diffSignTasks(List<TaskItem> last, List<TaskItem> latest) {
        ArrayList<Integer> updateIndexes = new ArrayList<>();
        for (int i = 0; i < latest.size(); i++) {
            if (last != null) {
                if (i < last.size()) {
                    SignTaskInfo newTaskInfo = (SignTaskInfo) latest.get(i).getData();
                    SignTaskInfo oldTaskInfo = (SignTaskInfo) last.get(i).getData();
                    if (newTaskInfo.getId() == oldTaskInfo.getId()
                    ) {
                        // 数据相同
                    } else {
                        updateIndexes.add(i);
                    }
                } else {
                    updateIndexes.add(i);
                }
            } else {
                updateIndexes.add(i);
            }
        }
        return updateIndexes;
    }

    /**
     * With a network connection the presenter reloads the tasks. Without one, only the visible
     * page switches to its empty layout showing the no-network image.
     */
    public final void showNetworkErrorState() {
        if (NetworkUtil.isNetworkAvailable()) {
            taskPresenter.reloadTasks();
        } else {
            if (mainViewPager.getCurrentItem() == 0) {
                firstRefreshLayout.setVisibility(View.GONE);
                firstEmptyLayout.setVisibility(View.VISIBLE);
                firstEmptyImage.setImageResource(R.drawable.no_network);
            } else if (mainViewPager.getCurrentItem() == 1) {
                secondRefreshLayout.setVisibility(View.GONE);
                secondEmptyLayout.setVisibility(View.VISIBLE);
                secondEmptyImage.setImageResource(R.drawable.no_network);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity, the tab texts move the pager, and the my-task entry routes to
        // a new MyTaskPage under the route name.
        if (v == backImage) {
            finish();
        } else if (v == experienceTabText || v == secondEmptyText) {
            mainViewPager.setCurrentItem(0);
        } else if (v == signTabText) {
            mainViewPager.setCurrentItem(1);
        } else if (v == myTaskView) {
            PageRouter.build("MYTASK_PAGE")
                    .with(new MyTaskPage())
                    .prepare().navigate();
        } else if (v == firstEmptyText) {
            // The empty-state button on page 0 runs the same network check and shows a toast with
            // the loading string.
            showNetworkErrorState();
            ToastUtil.getInstance().show(getString(R.string.load_task_list));
        }
    }

    @Override
    public void onDestroy() {
        // The subscriptions are also bound to this activity's lifecycle. The explicit unsubscribe
        // runs after super.onDestroy.
        super.onDestroy();
        // Releases the presenter and drops this activity's EventDispatcher subscriptions, and
        // removing every handler callback stops the banner auto-scroll loop.
        taskPresenter.release();
        EventDispatcher.getInstance().unsubscribe(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after onCreate has built both pages and registered the EventDispatcher
        // subscribers, so any result posted once the presenter starts already has a listener.
        taskPresenter.start();
    }
}
