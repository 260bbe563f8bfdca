/*
 * Activity that hosts a full-size PageContainer over a transparent window and follows offsets
 * through an OffsetTracker. onCreate builds the container and tracker and registers itself as the
 * tracker's listener. onPostCreate passes the activity to the container, onResume starts the
 * tracker and onDestroy releases it. Offset callbacks set the scrolled flag, which the container's
 * touch listener reads to decide whether to hide the soft keyboard.
 */
package app.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.bridge.OffsetTracker;
import d.s.b.OffsetListener;
import d.s.c.i1.InputUtils;
import d.s.d.w.OrientationUtils;
import d.s.d.x.BaseActivity;

public class PageActivity extends BaseActivity implements OffsetListener {
    public PageContainer container;
    public OffsetTracker presenter;
    /**
     * Written only by onOffsetChanged and read by the container's touch listener.
     */
    public boolean scrolled = false;

    public static boolean isScrolled(PageActivity activity) {
        return activity.scrolled;
    }

    public static OffsetTracker getPresenter(PageActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onOffsetChanged(int dx, int dy) {
        // Only a positive dx counts, so dx of 0 or below resets the flag to false.
        scrolled = dx > 0;
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // The container is null until onCreate builds it, so earlier lookups return the window's
        // result alone.
        if (view == null && container != null) {
            return container.findViewById(id);
        }
        return view;
    }

    @Override public void finish() {
        super.finish();
    }

    public boolean isRootPage() {
        // True with zero or one back-stack entries.
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
        // Calls finish instead of super.onBackPressed, so fragment back-stack entries are never
        // popped one by one.
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);

        ViewGroup.LayoutParams params;
        container = new PageContainer(this);
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);

        presenter = new OffsetTracker(this);
        // Offset updates from the tracker arrive in onOffsetChanged.
        presenter.setListener(this);

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (PageActivity.isScrolled(PageActivity.this)) {
                    InputUtils.hideSoftInput(PageActivity.this);
                }
                // Returning false leaves the touch unconsumed, so normal touch handling still
                // runs.
                return false;
            }
        });

        // Orientation is not locked on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            OrientationUtils.lock(this, 1);
        }
    }

    @Override public void onDestroy() {
        // Guards the case where onCreate never reached the tracker's creation.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override public void onNewIntent(Intent intent) {
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        container.attach(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // post queues start on the UI thread, so it runs after onResume has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                PageActivity.getPresenter(PageActivity.this).start();
            }
        });

        View child = container.getChildAt(0);
        // Moves the first child's left edge to 0 while keeping its top, right and bottom, so a
        // child spanning 120 to 1200 ends up spanning 0 to 1200.
        if (child != null && child.getX() > 0) {
            child.layout(0, child.getTop(), child.getRight(), child.getBottom());
        }
    }
}
