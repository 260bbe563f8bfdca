/*
 * Shows a full-screen pager of images whose data depends on the "from" intent extra. With "1" the
 * images are an AsoTaskInfo's screenshot samples with one tip per page, with "2" they are a
 * CpaTaskInfo's submit-step image urls sharing one tip, and with "3" they are a plain url list.
 * onCreate reads the source and data, setupViewPager fills the adapter and the total count, and
 * showPage keeps the page number, tip and arrows in step with the pager. Swipes and arrow clicks
 * both come back through onPageSelected into showPage, and a tap without movement closes the
 * screen.
 */
package com.yj.mcsdk.module.aso.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import lib.tasksdk.core.base.BaseActivity;
import sdk.internal.core.module.aso.list.ImagePagerAdapter;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Holds "1", "2" or "3". onCreate, setupViewPager and showPage all branch on it, and any other
     * value leaves the pager without an adapter.
     */
    public String source;   //查看者数据来源
    public LinearLayout backLayout;
    public ImageView leftArrow, rightArrow;
    public TextView notesText, currentPageText, totalPageText; //说明 ，当前，总页数

    public ViewPager viewPager;
    public AsoTaskInfo taskInfo;
    public CpaTaskInfo cpaTaskInfo;
    public ArrayList<String> imageUrls=new ArrayList<>();

    public ImageViewerActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeStyleManager.getInstance().applyTheme(this); // app自身主题需要在setContentView前设置
        source=getIntent().getStringExtra("from");
        if (source.equals("1")) {
            taskInfo = (AsoTaskInfo) getIntent().getSerializableExtra("data");
        }else if (source.equals("2")){
            cpaTaskInfo = (CpaTaskInfo) getIntent().getSerializableExtra("data");
        }else if (source.equals("3")){
            imageUrls = getIntent().getStringArrayListExtra("data");
        }
        setContentView(R.layout.mc_activity_imageviewer);

        ImageView backImage = findViewById(R.id.iv_back);
        backLayout = findViewById(R.id.ll_back);
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);

        notesText = findViewById(R.id.tv_notes);
        currentPageText = findViewById(R.id.tv_current_page);
        totalPageText = findViewById(R.id.tv_sum_page);

        viewPager = findViewById(R.id.viewPager);

        backLayout.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // setupViewPager runs first so the adapter holds the pages before showPage moves to the
        // requested one.
        setupViewPager();
        // index页面打开本页需传当前页 index参数
        int pageIndex = getIntent().getIntExtra("index", 0);
        // The caller's "index" defaults to 0. For example, index 2 opens the third image and shows
        // "3" as the current page.
        showPage(pageIndex);
    }

    /**
     * 显示对应页
     * @param position 可以选择显示哪一页
     */
    public final void showPage(int position) {
        if(source.equals("1")) {
            // For source "1", position indexes both the tips list and the screenshot list, so
            // there must be a tip for every screenshot.
            String note = taskInfo.getScreenshotTips().get(position);
            notesText.setText(ThemeStyleManager.toThemedHtml(note)); //注意字体样式
            // Page numbers are shown 1-based, so position 0 displays "1".
            currentPageText.setText((position + 1) + "");
            viewPager.setCurrentItem(position);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            //首页隐藏左箭头，否则末页隐藏右箭头
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else if (position == taskInfo.getScreenshotSimples().size() - 1) {
                rightArrow.setVisibility(View.GONE);
            }
        }else if(source.equals("2")) {
            // Source "2" has a single tip string that is shown on every page.
            String note = cpaTaskInfo.getSubmitScreenshotTips();
            notesText.setText(ThemeStyleManager.toThemedHtml(note)); //注意字体样式
            currentPageText.setText((position + 1) + "");
            viewPager.setCurrentItem(position);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            //首页隐藏左箭头，否则末页隐藏右箭头
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else if (position == cpaTaskInfo.getCpaTaskSubmitStepsImageUrls().size() - 1) {
                rightArrow.setVisibility(View.GONE);
            }
        }else if (source.equals("3")){
            // Source "3" carries no tips, so the note area is hidden.
            notesText.setVisibility(View.GONE);
            currentPageText.setText((position + 1) + "");
            viewPager.setCurrentItem(position);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            //首页隐藏左箭头，否则末页隐藏右箭头
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else if (position == imageUrls.size() - 1) {
                rightArrow.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupViewPager() {
        if(source.equals("1")) {
            totalPageText.setText(taskInfo.getScreenshotSimples().size() + "");
            viewPager.setAdapter(new ImagePagerAdapter(this, taskInfo.getScreenshotSimples()));
        }else if(source.equals("2")) {
            ArrayList<String> submitImageUrls = cpaTaskInfo.getCpaTaskSubmitStepsImageUrls();
            totalPageText.setText(submitImageUrls.size() + "");
            viewPager.setAdapter(new ImagePagerAdapter(this, submitImageUrls));
        }else if (source.equals("3")){
            totalPageText.setText(imageUrls.size() + "");
            viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        }
        viewPager.addOnPageChangeListener(this);
        // Records the raw touch point on down and compares it with the point on up. If the finger
        // moved less than 1 px on both axes, the touch counts as a tap and closes the screen. For
        // example, a down at (100,200) and an up at (100.5,200) closes it, while an up at
        // (140,200) is a swipe. Returning false lets the ViewPager still receive the events, so
        // swiping keeps working.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX, upX, downY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        float upY = event.getRawY();
                        if (Math.abs(upX - downX) < 1 && Math.abs(upY - downY) < 1) {
                            finish(); //点击图片关闭
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change, from a swipe or an arrow, refreshes the texts and arrows here.
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        }
        if (id == R.id.iv_left) {
            // Arrow clicks only move the pager. ViewPager keeps the item within 0..count-1, and
            // the resulting onPageSelected updates the labels.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
        if (id == R.id.iv_right) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }
}
