/*
 * Hosts three swipeable task lists, for ASO, CPA and sign-in tasks, under a tab row with a sliding
 * underline and an optional auto-rotating banner. onCreate inflates one page per list from the
 * same layout and wires every tab, refresh gesture and empty-state button to this activity. It
 * then loads banner ads and subscribes to list result events, and only after that does
 * onPostCreate start the presenter. Pull-to-refresh and load-more go to the presenter according to
 * the current page, and each result event replaces the matching adapter's items, using a per-type
 * diff to notify only changed rows when the list length is unchanged. onDestroy releases the
 * presenter, drops the subscriptions and stops the banner timer.
 */
package com.yj.mcsdk.module.asoandcpa;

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
import android.widget.RelativeLayout;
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
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.smartrefresh.SmartRefreshLayout;

import internal.sdk.core.refresh.api.RefreshLayout;
import internal.sdk.core.refresh.listener.OnLoadMoreListener;
import internal.sdk.core.refresh.listener.OnRefreshListener;
import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.base.BaseActivity;
import lib.tasksdk.core.image.ImageLoadManager;
import lib.tasksdk.core.list.TaskAdapter;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.router.PageRouter;
import lib.tasksdk.core.task.ad.AdLoadInfo;
import lib.tasksdk.core.task.banner.BannerAdapter;
import lib.tasksdk.core.task.banner.BannerItem;
import lib.tasksdk.core.task.mytask.ui.page.MyTaskPage;
import lib.tasksdk.core.task.presenter.TaskPresenter;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.NetworkUtil;
import lib.tasksdk.core.util.ShapeUtil;
import lib.tasksdk.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ASO、CPA和签到的任务列表页
 */
public class AsoAndCpaTaskListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private ImageView backButton;
    private TextView superiorTaskTab;
    private TextView experienceTaskTab;
    private TextView signTaskTab;
    private View underlineView;

    private RecyclerView asoRecycler;
    private RecyclerView cpaRecycler;
    private LinearLayout asoEmptyLayout;
    private ImageView asoEmptyImage;
    private TextView asoRefreshText;
    private LinearLayout cpaEmptyLayout;
    private ImageView cpaEmptyImage;
    private RecyclerView signRecycler;
    private TextView cpaRefreshText;
    private LinearLayout signEmptyLayout;
    private ImageView signEmptyImage;
    private TextView signRefreshText;
    private SmartRefreshLayout asoRefreshLayout;
    private SmartRefreshLayout cpaRefreshLayout;
    private SmartRefreshLayout signRefreshLayout;
    private ViewPager pageViewPager;        // 页面ViewPager
    private ArrayList<View> pageViews;      // 页面集合
    private TaskAdapter asoAdapter = new TaskAdapter();     // ASO的任务列表适配器
    private TaskAdapter cpaAdapter = new TaskAdapter();     // CPA的任务列表适配器
    private TaskAdapter signAdapter = new TaskAdapter();    // 签到的任务列表适配器
    private TaskPresenter taskPresenter = new TaskPresenter();
    private Animation animation = null;
    private int underlineWidth;
    /**
     * Underline x position in pixels after the last slide, used as the start of the next
     * TranslateAnimation so the bar moves from where it currently sits.
     */
    private int currentOffset = 0;
    /**
     * Filled in by the runnable posted in setupUnderline: offset is the left gap that centres the
     * underline in the first tab, and tabStep is the distance between tab slots. Both stay 0 until
     * that runnable has run.
     */
    private int offset, tabStep, screenWidth;
    private DisplayMetrics displayMetrics;
    /**
     * Set once the pager has been switched to the longer of the ASO and CPA lists, so that jump
     * happens a single time; nothing resets it.
     */
    private Boolean autoScrolled = false;

    // Banner组件
    private RelativeLayout bannerLayout;
    private ViewPager bannerPager;
    /**
     * One dot per banner, filled by createIndicators; entries stay null when there is only one
     * banner.
     */
    private ImageView[] pointImages;
    private ImageView pointImage;
    private LinearLayout bannerPointLayout;     // 包裹滚动圆点的LinearLayout
    /**
     * Image URLs of the loaded banners; only its size is read, for the dot count and the
     * auto-scroll wrap point.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Main-thread handler driving banner auto-scroll; onDestroy clears all of its pending
     * callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Index the auto-scroll loop last moved to, wrapped back to 0 after the last banner.
     */
    private int bannerPosition = 0;

    private View myTaskView;        // 我的任务页入口

    /**
     * Latest non-empty ASO and CPA results, compared by size when choosing which page to show
     * first; an empty result leaves the previous list in place.
     */
    private List<TaskItem> asoTaskList = new ArrayList<>();
    private List<TaskItem> cpaTaskList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the theme is in place when the layout
        // is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_asocpa_task_list);

        backButton = findViewById(R.id.iv_back);
        superiorTaskTab = findViewById(R.id.tv_superior_task);
        experienceTaskTab = findViewById(R.id.tv_experience_task);
        signTaskTab = findViewById(R.id.tv_sign_task);
        myTaskView = findViewById(R.id.my_task);
        underlineView = findViewById(R.id.iv_underline);

        bannerLayout = findViewById(R.id.rl_banner);
        bannerPager = findViewById(R.id.guide_vp);
        bannerPointLayout = findViewById(R.id.guide_ll_point);
        pageViewPager = findViewById(R.id.viewPager);

        backButton.setOnClickListener(this);
        myTaskView.setOnClickListener(this);
        superiorTaskTab.setOnClickListener(this);
        experienceTaskTab.setOnClickListener(this);
        signTaskTab.setOnClickListener(this);

        // 滑动条使用主题色背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            underlineView.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 20));
        }

        LayoutInflater mInflater = getLayoutInflater();
        // All three pages inflate the same layout with no parent, so the ids repeat and every
        // lookup below is done on its own page root; the ViewPager adapter attaches the pages
        // later.
        View asoPage = mInflater.inflate(R.layout.mc_layout_task_fragment, null);
        asoEmptyLayout = asoPage.findViewById(R.id.ll_empty);
        asoEmptyImage = asoPage.findViewById(R.id.iv_nodata);
        asoEmptyImage.setImageResource(R.drawable.no_task_list);
        asoRefreshText = asoPage.findViewById(R.id.tv_nodata);
        asoRefreshText.setText("刷新");
        asoRecycler = asoPage.findViewById(R.id.recycler);
        asoRefreshLayout = asoPage.findViewById(R.id.refresh);
        asoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        asoRecycler.setAdapter(asoAdapter);
        // The empty-state buttons and refresh gestures of all three pages report to this activity,
        // which tells them apart by reference in onClick and by the current page in onRefresh and
        // onLoadMore.
        asoRefreshText.setOnClickListener(this);
        asoRefreshLayout.setOnRefreshListener(this);    // 设置刷新监听器
        asoRefreshLayout.setOnLoadMoreListener(this);

        View cpaPage = mInflater.inflate(R.layout.mc_layout_task_fragment, null);
        cpaEmptyLayout = cpaPage.findViewById(R.id.ll_empty);
        cpaEmptyImage = cpaPage.findViewById(R.id.iv_nodata);
        cpaEmptyImage.setImageResource(R.drawable.no_task_list);
        cpaRefreshText = cpaPage.findViewById(R.id.tv_nodata);
        cpaRefreshText.setText("刷新");
        cpaRecycler = cpaPage.findViewById(R.id.recycler);
        cpaRefreshLayout = cpaPage.findViewById(R.id.refresh);
        cpaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cpaRecycler.setAdapter(cpaAdapter);
        cpaRefreshText.setOnClickListener(this);
        cpaRefreshLayout.setOnRefreshListener(this);    // 设置刷新监听器
        cpaRefreshLayout.setOnLoadMoreListener(this);

        View signPage = mInflater.inflate(R.layout.mc_layout_task_fragment, null);
        signEmptyLayout = signPage.findViewById(R.id.ll_empty);
        signEmptyImage = signPage.findViewById(R.id.iv_nodata);
        // Unlike the other two pages, the sign page keeps the layout's own empty image and button
        // text.
        signRefreshText = signPage.findViewById(R.id.tv_nodata);
        signRecycler = signPage.findViewById(R.id.recycler);
        signRefreshLayout = signPage.findViewById(R.id.refresh);
        signRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        signRecycler.setAdapter(signAdapter);
        signRefreshText.setOnClickListener(this);
        signRefreshLayout.setOnRefreshListener(this);    // 设置刷新监听器
        signRefreshLayout.setOnLoadMoreListener(this);

        // 配置组件的主题色背景
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            asoRefreshText.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
            cpaRefreshText.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
            signRefreshText.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
        }

        // The order here fixes the page indices used everywhere else: 0 is ASO, 1 is CPA, 2 is
        // sign-in.
        pageViews = new ArrayList<>();
        pageViews.add(asoPage);
        pageViews.add(cpaPage);
        pageViews.add(signPage);

        loadAllData();      // 加载Banner广告并订阅列表事件

        setupUnderline();   //设置滚动条布局

        // 主体内容的滑动页面
        pageViewPager.setAdapter(new PagerAdapter() {

            // The three page views are built once and reused: instantiateItem attaches the stored
            // view and returns it as the page key, isViewFromObject matches by identity, and
            // destroyItem only detaches it.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return  pageViews.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Keeps tab selection and the underline in step with the page, whether the change came
        // from a swipe, a tab click or a setCurrentItem call in code.
        pageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        superiorTaskTab.setSelected(true);
                        experienceTaskTab.setSelected(false);
                        signTaskTab.setSelected(false);
                        // Slides from the last recorded position to the tab's slot, offset + index
                        // * tabStep. With a 1080 px screen and a 60 px underline the slots are
                        // 150, 510 and 870.
                        animation = new TranslateAnimation(currentOffset, offset, 0, 0);
                        currentOffset = offset;
                        break;
                    case 1:
                        superiorTaskTab.setSelected(false);
                        experienceTaskTab.setSelected(true);
                        signTaskTab.setSelected(false);
                        animation = new TranslateAnimation(currentOffset, offset + tabStep, 0, 0);
                        currentOffset = offset + tabStep;
                        break;
                    case 2:
                        superiorTaskTab.setSelected(false);
                        experienceTaskTab.setSelected(false);
                        signTaskTab.setSelected(true);
                        animation = new TranslateAnimation(currentOffset, offset + tabStep * 2, 0, 0);
                        currentOffset = offset + tabStep * 2;
                        break;
                }

                // fillAfter keeps the bar at the end position, because a view animation only draws
                // the view there and does not move it; each slide lasts 200 ms.
                animation.setFillAfter(true);
                animation.setDuration(200);
                underlineView.startAnimation(animation);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 页面销毁时释放任务presenter并取消事件订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and removes this activity's event subscriptions before the banner
        // timer is cleared below.
        taskPresenter.release();
        EventDispatcher.getInstance().unsubscribe(this);

        // 页面销毁，停止Banner自动轮播
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 页面创建完成后启动任务presenter
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate, by which point all views exist and the result-event subscriptions
        // are registered.
        taskPresenter.start();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 分别刷新不同页面的数据
        if (pageViewPager.getCurrentItem() == 0) {
            // All three refresh layouts share this listener, so the target list comes from the
            // pager's current item rather than the refreshLayout argument. The spinner is stopped
            // by finishRefresh in the matching result callback.
            taskPresenter.refreshAsoTasks();
        } else if (pageViewPager.getCurrentItem() == 1) {
            taskPresenter.refreshCpaTasks();
        } else if (pageViewPager.getCurrentItem() == 2) {
            taskPresenter.refreshSignTasks();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Dispatched by current page in the same way as onRefresh.
        if (pageViewPager.getCurrentItem() == 0) {
            taskPresenter.loadMoreAsoTasks();
        } else if (pageViewPager.getCurrentItem() == 1) {
            taskPresenter.loadMoreCpaTasks();
        } else if (pageViewPager.getCurrentItem() == 2) {
            taskPresenter.loadMoreSignTasks();
        }
    }

    private void createIndicators() {
        // The array is sized even for a single banner, but dots are only created when there are
        // two or more.
        pointImages = new ImageView[bannerUrls.size()];
        if (bannerUrls.size() > 1) {
            for (int i = 0; i < bannerUrls.size(); i++) {
                pointImage = new ImageView(this);
                // Sizes, margins and padding here are raw pixels. With three banners three dots
                // are added, and the first is drawn selected.
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(20, 20);
                mLayoutParams.setMargins(20, 0, 20, 0);
                pointImage.setLayoutParams(mLayoutParams);
                pointImage.setPadding(30, 0, 30, 0);
                pointImages[i] = pointImage;
                if (i == 0) {
                    pointImages[i].setBackgroundResource(R.drawable.is_selected);
                } else {
                    pointImages[i].setBackgroundResource(R.drawable.no_selected);
                }
                bannerPointLayout.addView(pointImages[i]);
            }
        }
    }

    private void startBannerAutoScroll() {
        // Each run advances one banner and reposts itself 3000 ms later, so the loop continues
        // until onDestroy clears the handler. With three banners the positions go 1, 2, 0, 1. The
        // counter ignores manual swipes, so the next tick continues from the counter rather than
        // from the page shown.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        bannerPosition++;
                        int pagerSize = bannerUrls.size();
                        if (bannerPosition >= pagerSize) {
                            bannerPosition = 0;
                        }
                        bannerPager.setCurrentItem(bannerPosition, true);
                        handler.postDelayed(this, 3000);
                    }
                }, 3000
        );
    }

    /**
     * 设置滑动栏布局内容
     */
    private void setupUnderline() {
        // Posted so the measurement runs after the first layout pass, when the underline and
        // screen sizes can be read.
        underlineView.post(new Runnable() {
            @Override
            public void run() {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                underlineView.measure(w, h);
                underlineWidth = underlineView.getWidth();

                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                // Centres the underline within one third of the screen. With widthPixels 1080 and
                // an underline 60 wide, offset is (360 - 60) / 2 = 150 and tabStep is 2 * 150 + 60
                // = 360, exactly one tab width.
                offset = (screenWidth / 3 - underlineWidth) / 2;
                tabStep = 2 * offset + underlineWidth;
                currentOffset = offset;
                // A zero-length move from offset to offset just parks the bar under the first tab
                // and records that as the current position.
                animation = new TranslateAnimation(offset, offset, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(200);
                underlineView.startAnimation(animation);
            }
        });

        // 初始化进来默认是选中第一个
        pageViewPager.setCurrentItem(0);
        // The page-change listener is added later in onCreate, so the first tab's selection is set
        // here directly.
        superiorTaskTab.setSelected(true);
        experienceTaskTab.setSelected(false);
        signTaskTab.setSelected(false);
    }

    /**
     * 加载Banner广告，并订阅任务列表的刷新事件
     */
    private void loadAllData() {
        // 初始化触发Banner加载广告
        loadBannerAds();

        // 订阅刷新任务列表事件
        subscribeListEvents();
    }

    /**
     * 加载Banner广告
     */
    private void loadBannerAds() {
        // Only the banner items of the callback are used; the ASO task and load info arguments are
        // ignored here.
        AdManager.getInstance().loadAds(0, 5,
                new SDKManager.AdListener() {
                    @Override
                    public void onLoad(ArrayList<BannerItem> bannerItems, AsoTaskInfoImpl asoTaskInfo, AdLoadInfo adLoadInfo) {
                        // 判断当前是否有配置Banner，如果有，则展示出来
                        if (bannerItems.isEmpty()) {
                            bannerLayout.setVisibility(View.GONE);
                        } else {
                            // Non-empty result: the URLs are collected, the pager gets a
                            // BannerAdapter, the dots are built and auto-scroll begins.
                            bannerLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < bannerItems.size(); i++) {
                                bannerUrls.add(bannerItems.get(i).getImageUrl());
                            }
                            bannerPager.setAdapter(new BannerAdapter(ImageLoadManager.getInstance(), bannerItems));
                            createIndicators();
                            startBannerAutoScroll();

                            // 监听轮播的页面，使其变成对应的选中色
                            bannerPager.addOnPageChangeListener(
                                    new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Marks the dot of the newly shown banner selected and
                                            // every other dot unselected, for both auto-scroll and
                                            // manual swipes.
                                            int size = bannerUrls.size();
                                            for (int i = 0; i < size; i++) {
                                                pointImages[position].setBackgroundResource(R.drawable.is_selected);
                                                if (position != i) {
                                                    pointImages[i].setBackgroundResource(R.drawable.no_selected);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    }
                            );
                        }
                    }
                }
        );
    }

    /**
     * 根据对应的订阅事件，动态的刷新任务列表
     */
    private void subscribeListEvents() {
        // 订阅ASO列表的任务更新
        EventDispatcher.getInstance().subscribe("ASO_LIST_REFRESH_RESULT_KEY", new ArrayList(), new EventDispatcher.EventCallback<List<TaskItem>>() {
            @Override
            public void onEvent(List<TaskItem> tasks) {
                // An empty ASO result shows the page's empty state and moves the pager to the CPA
                // page.
                if (tasks.isEmpty()) {
                    pageViewPager.setCurrentItem(1);
                    asoRefreshLayout.setVisibility(View.GONE);
                    asoRecycler.setVisibility(View.GONE);
                    asoEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    asoRefreshLayout.setVisibility(View.VISIBLE);
                    asoRecycler.setVisibility(View.VISIBLE);
                    asoEmptyLayout.setVisibility(View.GONE);

                    // Kept for the first-page choice made in the CPA callback.
                    asoTaskList = tasks;
                    List<TaskItem> taskItems = asoAdapter.getItems();
                    if (taskItems != null) {
                        // With the same length, only rows whose task differs are notified. If 4
                        // tasks arrive and only index 2 has a new surplus count, the diff is [2]
                        // and only that row rebinds. If every index differs, the whole list is
                        // refreshed, and if none differ the items are replaced with no
                        // notification. A different length always redraws the whole list.
                        if (taskItems.size() == tasks.size()) {
                            ArrayList<Integer> indexList = diffAsoTasks(taskItems, tasks);
                            asoAdapter.setItems(tasks);
                            if (indexList.size() != tasks.size()) {
                                for (int i = 0; i < indexList.size(); i++) {
                                    asoAdapter.notifyItemChanged(indexList.get(i));
                                }
                            } else {
                                asoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            asoAdapter.setItems(tasks);
                            asoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        asoAdapter.setItems(tasks);
                        asoAdapter.notifyDataSetChanged();
                    }
                }
                // Stops the pull-to-refresh spinner and re-enables load-more on every result,
                // empty or not.
                asoRefreshLayout.finishRefresh();
                asoRefreshLayout.setNoMoreData(false);
            }
        }).bindTo(this);

         // 订阅CPA列表的任务更新，根据对应的结果数据刷新页面
        EventDispatcher.getInstance().subscribe("CPA_LIST_REFRESH_RESULT_KEY", new ArrayList(), new EventDispatcher.EventCallback<List<TaskItem>>() {
            @Override
            public void onEvent(List<TaskItem> tasks) {
                if (tasks.isEmpty()) {
                    // An empty CPA result falls back to the ASO page.
                    pageViewPager.setCurrentItem(0);
                    cpaRefreshLayout.setVisibility(View.GONE);
                    cpaRecycler.setVisibility(View.GONE);
                    cpaEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    cpaRefreshLayout.setVisibility(View.VISIBLE);
                    cpaRecycler.setVisibility(View.VISIBLE);
                    cpaEmptyLayout.setVisibility(View.GONE);

                    cpaTaskList = tasks;
                    List<TaskItem> taskItems = cpaAdapter.getItems();
                    if (taskItems != null) {
                        if (taskItems.size() == tasks.size()) {
                            cpaAdapter.setItems(tasks);
                            cpaAdapter.notifyDataSetChanged();

                            // Uses the same index diff as the ASO callback, comparing id, underway
                            // flag, surplus count and locked task id.
                            ArrayList<Integer> indexList = diffCpaTasks(taskItems, tasks);
                            cpaAdapter.setItems(tasks);
                            if (indexList.size() != tasks.size()) {
                                for (int i = 0; i < indexList.size(); i++) {
                                    cpaAdapter.notifyItemChanged(indexList.get(i));
                                }
                            } else {
                                cpaAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cpaAdapter.setItems(tasks);
                            cpaAdapter.notifyDataSetChanged();
                        }
                    } else {
                        cpaAdapter.setItems(tasks);
                        cpaAdapter.notifyDataSetChanged();
                    }
                }
                cpaRefreshLayout.finishRefresh();
                cpaRefreshLayout.setNoMoreData(false);

                // 两个列表都有数据时，首次自动切换到任务较多的页面
                if (!autoScrolled) {
                    if (!asoTaskList.isEmpty() && !cpaTaskList.isEmpty()) {
                        autoScrolled =true;
                        if (asoTaskList.size() >= cpaTaskList.size()) {
                            pageViewPager.setCurrentItem(0);
                        } else {
                            pageViewPager.setCurrentItem(1);
                        }
                    }
                }
            }
        }).bindTo(this);

		// 签到列表刷新
        EventDispatcher.getInstance().subscribe("SIGN_LIST_REFRESH_RESULT_KEY", new ArrayList(), new EventDispatcher.EventCallback<List<TaskItem>>() {
            @Override
            public void onEvent(List<TaskItem> tasks) {
                // Sign results only switch this page's own empty state; they never move the pager.
                if (tasks.isEmpty()) {
                    signRefreshLayout.setVisibility(View.GONE);
                    signRecycler.setVisibility(View.GONE);
                    signEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    signRefreshLayout.setVisibility(View.VISIBLE);
                    signRecycler.setVisibility(View.VISIBLE);
                    signEmptyLayout.setVisibility(View.GONE);

                    List<TaskItem> taskItems = signAdapter.getItems();
                    if (taskItems != null) {
                        if (taskItems.size() == tasks.size()) {
                            signAdapter.setItems(tasks);
                            signAdapter.notifyDataSetChanged();

                            // The sign diff compares task ids only.
                            ArrayList<Integer> indexList = diffSignTasks(taskItems, tasks);
                            signAdapter.setItems(tasks);
                            if (indexList.size() != tasks.size()) {
                                for (int i = 0; i < indexList.size(); i++) {
                                    signAdapter.notifyItemChanged(indexList.get(i));
                                }
                            } else {
                                signAdapter.notifyDataSetChanged();
                            }
                        } else {
                            signAdapter.setItems(tasks);
                            signAdapter.notifyDataSetChanged();
                        }
                    } else {
                        signAdapter.setItems(tasks);
                        signAdapter.notifyDataSetChanged();
                    }
                }
                signRefreshLayout.finishRefresh();
                signRefreshLayout.setNoMoreData(false);
            }
        }).bindTo(this);

		// 收到刷新通知后重新加载任务列表
        EventDispatcher.getInstance().subscribe("CPA_LIST_REFRESH_KEY", String.class, new EventDispatcher.EventCallback<String>() {
            @Override
            public void onEvent(String status) {
                refreshOrShowNoNetwork();
            }
        }).bindTo(this);
    }

    /**
     * Returns the positions in newArr whose ASO task differs from the old one at the same index in
     * id, underway state, surplus count or locked task id. Positions beyond the old list, or all
     * of them when oldArr is null, count as changed. Items are cast to AsoTaskInfo, so both lists
     * must hold ASO data.
     */
    private ArrayList<Integer> diffAsoTasks(List<TaskItem> oldArr, List<TaskItem> newArr) {
        ArrayList<Integer> newArrIndex = new ArrayList<>();
        for (int i = 0; i < newArr.size(); i++) {
            if (oldArr == null || i >= oldArr.size()) {
                newArrIndex.add(i);
                continue;
            }
            AsoTaskInfo newTaskItem = (AsoTaskInfo)newArr.get(i).getData();
            AsoTaskInfo oldTaskItem = (AsoTaskInfo)oldArr.get(i).getData();
            if (newTaskItem.getId() != oldTaskItem.getId() || newTaskItem.isUnderway() != oldTaskItem.isUnderway() || newTaskItem.getSurplusCount() != oldTaskItem.getSurplusCount() || newTaskItem.getLockedTaskId() != oldTaskItem.getLockedTaskId()) {
                newArrIndex.add(i);
            }
        }
        return  newArrIndex;
    }

    /**
     * Uses the same index-by-index comparison as diffAsoTasks, applied to CPA task data.
     */
    private ArrayList<Integer> diffCpaTasks(List<TaskItem> oldArr, List<TaskItem> newArr) {
        ArrayList<Integer> newArrIndex = new ArrayList<>();
        for (int i = 0; i < newArr.size(); i++) {
            if (oldArr == null || i >= oldArr.size()) {
                newArrIndex.add(i);
                continue;
            }
            CpaTaskInfo newTaskItem = (CpaTaskInfo)newArr.get(i).getData();
            CpaTaskInfo oldTaskItem = (CpaTaskInfo)oldArr.get(i).getData();
            if (newTaskItem.getId() != oldTaskItem.getId() || newTaskItem.isUnderway() != oldTaskItem.isUnderway() || newTaskItem.getSurplusCount() != oldTaskItem.getSurplusCount() || newTaskItem.getLockedTaskId() != oldTaskItem.getLockedTaskId()) {
                newArrIndex.add(i);
            }
        }
        return  newArrIndex;
    }

    /**
     * An index-by-index diff on task id alone, so changes to other sign-task fields do not mark a
     * row.
     */
    private ArrayList<Integer> diffSignTasks(List<TaskItem> oldArr, List<TaskItem> newArr) {
        ArrayList<Integer> newArrIndex = new ArrayList<>();
        for (int i = 0; i < newArr.size(); i++) {
            if (oldArr == null || i >= oldArr.size()) {
                newArrIndex.add(i);
                continue;
            }
            SignTaskInfo newTaskItem = (SignTaskInfo)newArr.get(i).getData();
            SignTaskInfo oldTaskItem = (SignTaskInfo)oldArr.get(i).getData();
            if (newTaskItem.getId() != oldTaskItem.getId()) {
                newArrIndex.add(i);
            }
        }
        return  newArrIndex;
    }

    /**
     * Online, asks the presenter to reload the lists, and the views change only when result events
     * arrive. Offline, only the page currently shown switches to its empty layout with the
     * no-network image, and the other pages keep what they show.
     */
    private void refreshOrShowNoNetwork() {
        if (NetworkUtil.isNetworkAvailable()) {
            taskPresenter.reloadTasks();
        } else {
            if (pageViewPager.getCurrentItem() == 0) {
                asoRefreshLayout.setVisibility(View.GONE);
                asoEmptyLayout.setVisibility(View.VISIBLE);
                asoEmptyImage.setImageResource(R.drawable.no_network);
            } else if (pageViewPager.getCurrentItem() == 1) {
                cpaRefreshLayout.setVisibility(View.GONE);
                cpaEmptyLayout.setVisibility(View.VISIBLE);
                cpaEmptyImage.setImageResource(R.drawable.no_network);
            } else if (pageViewPager.getCurrentItem() == 2) {
                signRefreshLayout.setVisibility(View.GONE);
                signEmptyLayout.setVisibility(View.VISIBLE);
                signEmptyImage.setImageResource(R.drawable.no_network);
            }
        }
    }

    /**
     * 处理相应的点击事件
     */
    @Override
    public void onClick(View v) {
        // Views are identified by reference against the stored fields.
        if (v == backButton) {
            finish();
        } else if (v == superiorTaskTab) {
            pageViewPager.setCurrentItem(0);
        } else if (v == experienceTaskTab) {
            pageViewPager.setCurrentItem(1);
        } else if (v == signTaskTab) {
            pageViewPager.setCurrentItem(2);
        } else if (v == asoRefreshText || v == cpaRefreshText) {
            // The ASO and CPA empty-state buttons retry and show a loading toast whether or not
            // the network is up.
            refreshOrShowNoNetwork();
            ToastUtil.getInstance().show(getString(R.string.load_task_list));
        } else if (v == signRefreshText) {
            // The sign page's empty-state button does not reload anything; it only moves the pager
            // to the CPA page.
            pageViewPager.setCurrentItem(1);
        } else if (v == myTaskView) {
            // Opens the my-tasks page through the router.
            PageRouter.build("MYTASK_PAGE").with(new MyTaskPage()).prepare().navigate();
        }
    }
}
