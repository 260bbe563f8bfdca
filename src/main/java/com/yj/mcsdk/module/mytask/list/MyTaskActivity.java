/*
 * Shows the user's tasks on three swipeable pages: auditing, completed and rejected. Each page is
 * a list with its own empty-state layout, under a row of tabs and a sliding underline. onCreate
 * builds the three pages from one layout, subscribes each list to its refresh event through
 * loadData, and wires up the tabs and the pager. onPostCreate then starts the presenter, and
 * onDestroy releases it and drops the subscriptions. Tab clicks move the pager, and the
 * page-change listener updates tab selection and animates the underline using offsets computed
 * once the underline has been laid out.
 */
package com.yj.mcsdk.module.mytask.list;

import android.os.Build;
import android.os.Bundle;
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
import com.yj.mcsdk.manager.ThemeStyleManager;

import lib.tasksdk.core.base.BaseActivity;
import sdk.internal.core.module.mytask.presenter.TaskPresenter;
import lib.tasksdk.core.list.TaskAdapter;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务界面
 *
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener {
    //ic_title_back、没有数据提示按钮
    public ImageView backButton;
    public TextView noDataTextAuditing;
    public TextView noDataTextComplete;
    public TextView noDataTextFail;
    //待审核、已完成、已驳回按钮
    public TextView auditingTab;
    public TextView completeTab;
    public TextView failTab;
    //三个item的RecyclerView列表
    public RecyclerView auditingList;
    public RecyclerView completeList;
    public RecyclerView failList;

    //对应三个列表的适配器
    public TaskAdapter auditingAdapter = new TaskAdapter();
    public TaskAdapter completeAdapter = new TaskAdapter();
    public TaskAdapter failAdapter = new TaskAdapter();
    //三个页面的空数据提示容器
    public LinearLayout auditingEmptyLayout;
    public LinearLayout completeEmptyLayout;
    public LinearLayout failEmptyLayout;
    //下划线
    public View underlineView;
    //用于处理逻辑
    public TaskPresenter presenter = new TaskPresenter();

    //对应三个item的集合
    public ArrayList<View> pageViews;
    //待审核、已完成与已经回三个item的容器
    public ViewPager viewPager;
    //下划线移动动画
    public Animation underlineAnimation = null;

    public DisplayMetrics displayMetrics;
    public int indicatorOffset;    //下划线在每个item内的左边距
    public int screenWidth;        //屏幕宽度
    /**
     * Holds the underline's last animated x position, so the next animation starts from there. It
     * is first set to indicatorOffset and afterwards to the target of each page switch.
     */
    public int currentOffset = 0;//选中的item的滚动距离
    public int underlineWidth;     //根据结构和文字得到底部下划线宽度
    public int indicatorStep;      //一个item的长度：由于item占据均分，所以也是屏幕宽的平均值

    /**
     * Runs after onCreate has built the views and subscribed all three lists, so the subscriptions
     * exist before the presenter starts.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //处理逻辑
        presenter.start();
    }

    //加载数据
    public final void loadData() {
        loadTaskLists();        //加载列表数据
    }

    //订阅三个列表的刷新结果，更新各自的Adapter
    public final void loadTaskLists() {
        // Each list listens on its own key string. bindTo(this) ties the subscription to this
        // activity, so a single unsubscribe(this) removes all three.
        EventDispatcher.getInstance().subscribe("MYTASK_AUDITING_LIST_REFRESH_RESULT_KEY", new ArrayList<>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
            @Override
            public void onEvent(List<TaskItem> data) {
                // An empty result hides the list and shows the empty layout. The adapter keeps its
                // previous items; they simply stay hidden.
                if (data.isEmpty()) {//空数据
                    auditingList.setVisibility(View.GONE);
                    auditingEmptyLayout.setVisibility(View.VISIBLE);
                } else {//加载数据
                    auditingList.setVisibility(View.VISIBLE);
                    auditingEmptyLayout.setVisibility(View.GONE);
                    // setItems replaces the adapter's data, and notifyDataSetChanged redraws the
                    // whole list, since no finer change information is available.
                    auditingAdapter.setItems(data);
                    auditingAdapter.notifyDataSetChanged();
                }
            }
        }).bindTo(this);

        // Same handling as the auditing list, applied to the completed page's list, empty layout
        // and adapter.
        EventDispatcher.getInstance().subscribe("MYTASK_COMPLETE_LIST_REFRESH_RESULT_KEY", new ArrayList<>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
            @Override
            public void onEvent(List<TaskItem> data) {
                if (data.isEmpty()) {
                    completeList.setVisibility(View.GONE);
                    completeEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    completeList.setVisibility(View.VISIBLE);
                    completeEmptyLayout.setVisibility(View.GONE);
                    completeAdapter.setItems(data);
                    completeAdapter.notifyDataSetChanged();
                }
            }
        }).bindTo(this);

        // Same handling again, for the rejected page's list, empty layout and adapter.
        EventDispatcher.getInstance().subscribe("MYTASK_FAIL_LIST_REFRESH_RESULT_KEY", new ArrayList<>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
            @Override
            public void onEvent(List<TaskItem> data) {
                if (data.isEmpty()) {
                    failList.setVisibility(View.GONE);
                    failEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    failList.setVisibility(View.VISIBLE);
                    failEmptyLayout.setVisibility(View.GONE);
                    failAdapter.setItems(data);
                    failAdapter.notifyDataSetChanged();
                }
            }
        }).bindTo(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //销毁presenter与事件监听
        presenter.release();
        // Pairs with the bindTo(this) calls in loadTaskLists. It runs together with
        // presenter.release() once the activity is being destroyed.
        EventDispatcher.getInstance().unsubscribe(this);
    }

    //设置动画
    public final void initUnderline() {
        // Posting defers this block until the underline has been laid out, so its width and the
        // window metrics are available. The tab selection below runs at once, before the posted
        // block.
        underlineView.post(new Runnable() {
            @Override
            public void run() {
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                underlineView.measure(width, height);
                underlineWidth = underlineView.getWidth();

                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;

                // Example: with screenWidth 1080 and underlineWidth 120, a third is 360, so
                // indicatorOffset is (360 - 120) / 2 = 120 and indicatorStep is 120 * 2 + 120 =
                // 360. Integer division drops remainders: a width of 1081 still gives 360. If the
                // underline is wider than a third, the offset becomes negative.
                indicatorOffset = (screenWidth / 3 - underlineWidth) / 2;       //下划线在每个item内的左边距
                indicatorStep = indicatorOffset * 2 + underlineWidth;           //一个item的长度：由于item占据均分，所以也是屏幕宽的平均值
                currentOffset = indicatorOffset;

                // Starts and ends at indicatorOffset, so this only places the underline under the
                // first tab without visible motion. setFillAfter keeps it there after the 200 ms
                // run.
                underlineAnimation = new TranslateAnimation(indicatorOffset, indicatorOffset, 0, 0);
                underlineAnimation.setFillAfter(true);
                underlineAnimation.setDuration(200);
                underlineView.setAnimation(underlineAnimation);
            }
        });
        // Marks the first tab selected directly, because onPageSelected is what normally updates
        // the tabs.
        viewPager.setCurrentItem(0);        //默认显示到第一个页面
        auditingTab.setSelected(true);      //默认第一项选中
        completeTab.setSelected(false);
        failTab.setSelected(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, so it is in place before any view of
        // this screen is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_mine_task);

        //ic_title_back、待审核、已完成、已驳回按钮
        backButton = findViewById(R.id.iv_back);
        auditingTab = findViewById(R.id.tv_auditing);
        completeTab = findViewById(R.id.tv_complete);
        failTab = findViewById(R.id.tv_fail);

        //下划线view
        underlineView = findViewById(R.id.iv_underline);
        //多页面切换的viewPager
        viewPager = findViewById(R.id.viewPager);

        //ic_title_back与顺序按钮
        backButton.setOnClickListener(this);
        auditingTab.setOnClickListener(this);
        completeTab.setOnClickListener(this);
        failTab.setOnClickListener(this);

        //底部下划线背景的设置 api 16以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //主题色背景
            underlineView.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 20));
        }
        //三个item
        LayoutInflater layoutInflater = getLayoutInflater();
        //view xml
        View auditingTabView = layoutInflater.inflate(R.layout.mc_layout_mine_task_fragment, null);
        //view 容器
        auditingEmptyLayout = auditingTabView.findViewById(R.id.ll_empty);
        //view 子组建：图片、view、列表
        ImageView auditingNodataImg = auditingTabView.findViewById(R.id.iv_nodata);
        noDataTextAuditing = auditingTabView.findViewById(R.id.tv_nodata);
        auditingList = auditingTabView.findViewById(R.id.recycler);
        //设置垂直布局的列表
        auditingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        auditingList.setAdapter(auditingAdapter);   //设置列表的适配器
        // The empty-state text acts as a button: onClick handles a tap on it the same way as the
        // back button.
        noDataTextAuditing.setOnClickListener(this);

        //类似上一个
        View completeTabView = layoutInflater.inflate(R.layout.mc_layout_mine_task_fragment, null);
        completeEmptyLayout = completeTabView.findViewById(R.id.ll_empty);
        ImageView completeNodataImg = completeTabView.findViewById(R.id.iv_nodata);
        noDataTextComplete = completeTabView.findViewById(R.id.tv_nodata);
        completeList = completeTabView.findViewById(R.id.recycler);
        completeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        completeList.setAdapter(completeAdapter);
        noDataTextComplete.setOnClickListener(this);

        View failTabView = layoutInflater.inflate(R.layout.mc_layout_mine_task_fragment, null);
        failEmptyLayout = failTabView.findViewById(R.id.ll_empty);
        ImageView failNodataImg = failTabView.findViewById(R.id.iv_nodata);
        noDataTextFail = failTabView.findViewById(R.id.tv_nodata);
        failList = failTabView.findViewById(R.id.recycler);
        failList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        failList.setAdapter(failAdapter);
        noDataTextFail.setOnClickListener(this);

        //没有数据的提示按钮背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            noDataTextAuditing.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
            noDataTextComplete.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
            noDataTextFail.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
        }

        //将三个item的容器添加到pageViews集合中
        pageViews = new ArrayList<>();
        pageViews.add(auditingTabView);
        pageViews.add(completeTabView);
        pageViews.add(failTabView);
        //加载数据
        loadData();
        //初始化动画
        initUnderline();

        //初始化viewPager与其监听器
        viewPager.setAdapter(new PagerAdapter() {
            //移除指定位置的容器 pageViews
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only detaches the view. It stays in pageViews, so instantiateItem can add the
                // same view back when the page returns.
                container.removeView(pageViews.get(position));
            }

            //获取要显示的容器 pageViews 数量
            @Override
            public int getCount() {
                // Always three, because pageViews is filled with exactly three pages before this
                // adapter is set.
                return pageViews.size();
            }

            //初始化指定位置要显示的视图
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the prebuilt page and returns that same view as the page key. This is why
                // isViewFromObject can compare by identity.
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            //判断两个是否相同
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        //设置viewPager页面改变监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Each case animates from currentOffset to the new tab's position and stores that
                // target. With indicatorOffset 120 and indicatorStep 360, the targets for pages 0,
                // 1 and 2 are 120, 480 and 840. Moving from page 2 to page 0 therefore slides the
                // underline from 840 back to 120.
                switch (position) {
                    case 0:
                        auditingTab.setSelected(true);
                        completeTab.setSelected(false);
                        failTab.setSelected(false);
                        //在当前位置基础上移动
                        underlineAnimation = new TranslateAnimation(currentOffset, indicatorOffset, 0, 0);
                        currentOffset = indicatorOffset;
                        break;
                    case 1:
                        auditingTab.setSelected(false);
                        completeTab.setSelected(true);
                        failTab.setSelected(false);
                        //在当前位置基础上移动
                        underlineAnimation = new TranslateAnimation(currentOffset, indicatorStep + indicatorOffset, 0, 0);
                        currentOffset = indicatorStep + indicatorOffset;
                        break;
                    case 2:
                        auditingTab.setSelected(false);
                        completeTab.setSelected(false);
                        failTab.setSelected(true);
                        //在当前位置基础上移动
                        underlineAnimation = new TranslateAnimation(currentOffset, indicatorStep * 2 + indicatorOffset, 0, 0);
                        currentOffset = indicatorStep * 2 + indicatorOffset;
                        break;
                }
                //+动画配置
                underlineAnimation.setFillAfter(true);
                underlineAnimation.setDuration(200);
                //设置并启动动画
                underlineView.setAnimation(underlineAnimation);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //返回、空数据提示按钮关闭界面，标签切换页面
    @Override
    public void onClick(View v) {
        // Back and any of the three empty-state buttons close the screen. Tab clicks only change
        // the page; the pager's listener then updates the tabs and the underline.
        if (v == backButton || v == noDataTextAuditing || v == noDataTextComplete || v == noDataTextFail) {
            this.finish();
        } else if (v == auditingTab) {
            viewPager.setCurrentItem(0);
        } else if (v == completeTab) {
            viewPager.setCurrentItem(1);
        } else if (v == failTab) {
            viewPager.setCurrentItem(2);
        }
    }
}
