/*
 * Shows a refreshable, pageable task list with an auto-scrolling ad banner above it. onCreate
 * applies the shared theme, wires the views, loads banner ads, subscribes to EventDispatcher keys
 * and then starts the TaskPresenter. Pull-to-refresh, the retry text and ASO_LIST_REFRESH_KEY all
 * go through updateNetworkState, which asks the presenter to refresh when the network is
 * available. The list arrives on ASO_LIST_REFRESH_RESULT_KEY and is compared by position with the
 * adapter's current items. onDestroy releases the presenter, drops the subscriptions and cancels
 * pending banner scrolls.
 */
package com.yj.mcsdk.module.aso.list;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yj.mcsdk.R;
import com.yj.mcsdk.SDKManager;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.smartrefresh.SmartRefreshLayout;

import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.list.TaskAdapter;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.base.BaseActivity;
import lib.tasksdk.core.image.ImageLoadManager;
import lib.tasksdk.core.task.ad.AdLoadInfo;
import lib.tasksdk.core.task.presenter.TaskPresenter;
import lib.tasksdk.core.task.banner.BannerAdapter;
import lib.tasksdk.core.task.banner.BannerItem;
import lib.tasksdk.core.task.mytask.ui.page.MyTaskPage;
import internal.sdk.core.refresh.api.RefreshLayout;
import internal.sdk.core.refresh.listener.OnLoadMoreListener;
import internal.sdk.core.refresh.listener.OnRefreshListener;
import lib.tasksdk.core.router.PageRouter;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.NetworkUtil;
import lib.tasksdk.core.util.ShapeUtil;
import lib.tasksdk.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name:AsoTaskListActivity
 */
public class AsoTaskListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public View backView;
    public RecyclerView taskRecycler;
    public TextView myTaskText;
    public View emptyView;
    public ImageView noDataImage;
    public TextView noDataText;
    public RelativeLayout bannerLayout;
    public ViewPager bannerPager;
    public LinearLayout pointLayout;
    public ImageView pointImage;
    public ImageView[] pointImages;

    /**
     * The adapter's items are replaced on every refresh result. The presenter is started in
     * onCreate and released in onDestroy.
     */
    public TaskAdapter taskAdapter = new TaskAdapter();
    public TaskPresenter taskPresenter = new TaskPresenter();
    public ArrayList<String> bannerImageUrls = new ArrayList<>();
    /**
     * Created on the main thread during construction, so its posted runnables also run on the main
     * thread and may touch views.
     */
    public Handler handler = new Handler();

    /**
     * Index of the banner page the auto-scroll shows next. It wraps back to 0 after the last page.
     */
    public int bannerIndex = 0;

    public final void initViews() {
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        taskRecycler = findViewById(R.id.recycler);
        bannerLayout=findViewById(R.id.rl_banner) ;
        bannerPager=findViewById(R.id.guide_vp);
        pointLayout=findViewById(R.id.guide_ll_point) ;

        taskRecycler.setAdapter(taskAdapter);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));

        backView = findViewById(R.id.back_img);
        backView.setOnClickListener(this);

        myTaskText = findViewById(R.id.my_task);
        myTaskText.setOnClickListener(this);

        emptyView = findViewById(R.id.ll_empty);
        noDataImage = findViewById(R.id.iv_nodata);

        noDataText = findViewById(R.id.tv_nodata);
        noDataText.setOnClickListener(this);
        // View.setBackground exists only from API 16 on, so older devices keep the layout's own
        // background for the retry text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            noDataText.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 25));
        }

    }

    /**
     * bindTo(this) ties each subscription to this activity, so unsubscribe(this) in onDestroy
     * removes all three at once.
     */
    public final void subscribeEvents() {
        EventDispatcher.getInstance()
                .subscribe("ASO_LIST_REFRESH_RESULT_KEY", new ArrayList<TaskItem>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
                    @Override
                    public void onEvent(List<TaskItem> list) {
                        // A null or empty result hides the list and shows the empty view with the
                        // no_task_list image.
                        if (list != null && list.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            List<TaskItem> oldItems = taskAdapter.getItems();

                              // When the sizes match, only rows whose key fields changed are
                              // notified. Example: five old and five new items with positions 1
                              // and 3 changed give notifyItemChanged(1) and notifyItemChanged(3).
                              // If all five changed, a full notifyDataSetChanged is used. If none
                              // changed, the items are swapped without any notification.
                              if(oldItems!=null&&oldItems.size()==list.size()){
                                  ArrayList<Integer> changedPositions = findChangedPositions(oldItems, list);

                                  taskAdapter.setItems(list);
                                  if(changedPositions.size()!=list.size()){
                                      for (int m = 0; m < changedPositions.size(); m++) {
                                          taskAdapter.notifyItemChanged(changedPositions.get(m));
                                      }
                                  }else{
                                      taskAdapter.notifyDataSetChanged();
                                  }

                            }else{
                                  // A different size, or no previous items, means positions cannot
                                  // be matched, so the whole list is redrawn.
                                  taskAdapter.setItems(list);
                                  taskAdapter.notifyDataSetChanged();
                              }

                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            noDataImage.setImageResource(R.drawable.no_task_list);
                        }
                        // Runs for both empty and non-empty results, ending the refresh animation
                        // and allowing load-more again.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }).bindTo(this);


        EventDispatcher.getInstance()
                .subscribe("ASO_LIST_LOAD_RESULT_KEY", new ArrayList<TaskItem>(), new EventDispatcher.EventCallback<List<TaskItem>>() {
                    @Override
                    public void onEvent(List<TaskItem> list) {
                        // Only stops the load-more animation; the delivered list is not added to
                        // the adapter here.
                        refreshLayout.finishLoadMore();
                    }
                }).bindTo(this);

        EventDispatcher.getInstance()
                .subscribe("ASO_LIST_REFRESH_KEY", String.class, new EventDispatcher.EventCallback<String>() {
                    @Override
                    public void onEvent(String key) {
                        // Posting ASO_LIST_REFRESH_KEY triggers the same network check and refresh
                        // as pull-to-refresh.
                        updateNetworkState();
                    }
                }).bindTo(this);
    }

    /**
     * Compares items by index on id, underway state, remaining count and locked task id only, so a
     * change in price or current step alone is not reported. Every item's data must be an
     * AsoTaskInfo, or the cast throws ClassCastException. Positions past the end of oldItems
     * always count as changed. Example: old ids [4,5] and new ids [4,6] give [1].
     */
    public final ArrayList<Integer> findChangedPositions(List<TaskItem> oldItems, List<TaskItem> itemList) {
        ArrayList<Integer> changedPositions = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            boolean update=true;
            if(oldItems!=null&&i < oldItems.size()){

                AsoTaskInfo asoTaskInfo = (AsoTaskInfo) itemList.get(i).getData();
                AsoTaskInfo old = (AsoTaskInfo) oldItems.get(i).getData();
                if(asoTaskInfo.getId()==old.getId()&&asoTaskInfo.isUnderway()==old.isUnderway()&&asoTaskInfo.getSurplusCount()==old.getSurplusCount()&&asoTaskInfo.getLockedTaskId()==old.getLockedTaskId()){
                    update=false;
                }
            }
            if(update){
                changedPositions.add(i);
            }
        }
        return changedPositions;
    }

    /**
     * The array is sized to hold every banner, but dots are created only when there are two or
     * more banners, and the first dot starts selected.
     */
    public final void initPointViews(){
        pointImages = new ImageView[bannerImageUrls.size()];
        if(bannerImageUrls.size()>1){
            for (int i = 0; i < bannerImageUrls.size(); i++) {
                pointImage = new ImageView(this);
                // LayoutParams values are in pixels: each dot is 20 by 20 with a margin of 20 on
                // each side.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(20,20) ;
                layoutParams.setMargins(20,0,20,0);
                pointImage.setLayoutParams(layoutParams);
                pointImage.setPadding(30, 0, 30, 0);
                pointImages[i] = pointImage;
                if (i == 0) {
                    pointImages[i].setBackgroundResource(R.drawable.is_selected);
                } else {
                    pointImages[i].setBackgroundResource(R.drawable.no_selected);
                }

                pointLayout.addView(pointImages[i]);
            }
        }

    }
    /**
     * The runnable re-posts itself every 3000 ms until onDestroy clears the handler. Example with
     * three banners: index 2 increments to 3, which is not below the size, so it wraps to 0.
     */
    public final void startAutoScroll(){
         handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerIndex++;
                int size = bannerImageUrls.size();
                if(bannerIndex >=size){
                    bannerIndex=0;
                }
                bannerPager.setCurrentItem(bannerIndex,true);
                handler.postDelayed(this,3000) ;
            }
        },3000) ;
    }

    /**
     * The subscriptions are registered here, before taskPresenter.start in onCreate, so they
     * already exist when the presenter begins.
     */
    public final void loadData() {
        loadBanner();
        subscribeEvents();

    }

    public final void loadBanner(){
        AdManager.getInstance().loadAds(0, 5, new SDKManager.AdListener() {
            @Override
            public void onLoad(ArrayList<BannerItem> itemList, AsoTaskInfoImpl taskInfo, AdLoadInfo adLoadInfo) {

                // With no ads, the banner area is hidden and no dots or auto-scroll are set up.
                if(itemList.isEmpty()){
                    bannerLayout.setVisibility(View.GONE);

                }else{
                    bannerLayout.setVisibility(View.VISIBLE);

                    for(int i=0;i<itemList.size();i++){
                        // URLs are appended and never cleared, and the size of this list drives
                        // both the dots and the scroll wrap.
                        bannerImageUrls.add(itemList.get(i).getImageUrl());
                    }

                    BannerAdapter bannerAdapter=new BannerAdapter(ImageLoadManager.getInstance(),itemList);
                    bannerPager.setAdapter(bannerAdapter);
                    initPointViews();
                    startAutoScroll();
                    bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Each pass marks dot i as selected and clears any other index,
                            // leaving only the current page's dot highlighted.
                            int size=bannerImageUrls.size();
                            for(int index=0;index<size;index++){
                                pointImages[i].setBackgroundResource(R.drawable.is_selected);
                                if(i!=index){
                                    pointImages[index].setBackgroundResource(R.drawable.no_selected);
                                }
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }
            }
        });

    }
    /**
     * When offline, the list is hidden and the empty view shows the no_network image. When online,
     * the result arrives later through the refresh result event.
     */
    public final void updateNetworkState() {
        //判断是否连接网络，然后显示列表数据
        if(NetworkUtil.isNetworkAvailable()){
            taskPresenter.refreshAsoTasks();
        }else{
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.no_network);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the retry text runs the network check again and shows a loading toast.
        if(v==noDataText){
            updateNetworkState();
            ToastUtil.getInstance().show(getString(R.string.load_task_list));
        }
        if (v == backView) {
            AsoTaskListActivity.this.finish();
        }

        if (v == myTaskText) {
            PageRouter.build("MYTASK_PAGE").with(new MyTaskPage()).prepare().navigate();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        updateNetworkState();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        taskPresenter.loadMoreAsoTasks();
    }

    public static boolean sLaunched;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_aso_task_list);
        initViews();
        loadData();
        taskPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        taskPresenter.release();
        EventDispatcher.getInstance().unsubscribe(this);
        // Passing null removes every pending runnable, including the self-reposting auto-scroll,
        // so it stops touching the pager after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
