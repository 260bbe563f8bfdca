/*
 * Floating panel with a ball button and a fading background sheet that lists the page stack of the
 * activity held in ActivityHolder. Tapping the ball fills the text from that activity's RouteStack
 * and fades the sheet in, and tapping the sheet fades it out. The switch flips rocketMode between
 * the getNames list and the getAllNames list. A PageNavigator change listener refreshes the text
 * whenever the navigator reports a change, and a long press on the ball toggles a drag mode in
 * which touches move the ball.
 */
package app.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.de.rocket.R;
import com.de.rocket.ue.layout.PercentLinearLayout;
import com.de.rocket.ue.layout.PercentRelativeLayout;

import app.rocket.ActivityHolder;
import app.rocket.core.router.PageNavigator;
import app.rocket.core.router.RouteStack;
import app.activity.BaseActivity;
import app.rocket.ui.ViewFader;

import java.util.List;

/**
 * 路由浮动窗口
 * @see RouteStack
 */
public class RouterWidget extends RelativeLayout {

    /** 背景 */
    public PercentRelativeLayout bgLayout;
    /** 内容 */
    public PercentRelativeLayout contentLayout;
    public PercentLinearLayout ballLayout;
    public ImageView ballView;
    public TextView titleView;
    public TextView routerView;
    public TextView switchView;
    /** RocketMode标签，默认是 */
    public boolean rocketMode = true;
    /** 小球模式标签，默认不是 */
    public boolean ballActive = false;

    public RouterWidget(Context context) {
        this(context, null, 0);
    }

    public RouterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        // initViews must run before setupListeners, which attaches listeners to the views it
        // finds.
        super(context, attrs, defStyleAttr);
        initViews(context);
        setupListeners();
    }

    private void setStackContent(List<String> dataList) {
        if (dataList != null && dataList.size() > 0) {
            StringBuilder content = new StringBuilder();
            // The list is written last element first, one per line, so ["A", "B", "C"] shows C, B
            // and A on three lines. A null or empty list leaves the previous text shown.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                content.append(dataList.get(i));
                if (i != 0) {
                    content.append("\n");
                }
            }
            routerView.setText(content);
        }
    }

    public final void setupListeners() {
        // The content area takes its own clicks, so taps inside the sheet do not reach bgLayout's
        // listener and close it.
        contentLayout.setOnClickListener(v -> {
            // 内容被拦截
        });
        bgLayout.setOnClickListener(v -> {
            if (bgLayout.isShown()) {
                ViewFader.fadeOut(bgLayout, 1.0f, 0.0f, 400);
            }
        });
        ballView.setOnClickListener(v -> {
            BaseActivity activity = ActivityHolder.getActivity();
            // The ball opens the sheet only while the sheet is hidden and an activity is held.
            if (!bgLayout.isShown() && activity != null) {
                List<String> dataList;
                if (rocketMode) {
                    dataList = activity.getStack().getNames();
                } else {
                    dataList = activity.getStack().getAllNames();
                }
                setStackContent(dataList);
                ViewFader.fadeIn(bgLayout, 0.0f, 1.0f, 400);
            }
        });
        switchView.setOnClickListener(v -> {
            BaseActivity activity = ActivityHolder.getActivity();
            if (activity != null) {
                // The mode flips even while the sheet is hidden, and the text is refreshed at once
                // from the newly selected list.
                rocketMode = !rocketMode;
                updateSwitchText();
                List<String> dataList;
                if (rocketMode) {
                    dataList = activity.getStack().getNames();
                } else {
                    dataList = activity.getStack().getAllNames();
                }
                setStackContent(dataList);
            }
        });
        // The listener receives both lists and shows whichever one matches the current mode.
        PageNavigator.getInstance().addChangeListener((stack, activityStack) -> {
            List<String> dataList;
            if (rocketMode) {
                dataList = stack;
            } else {
                dataList = activityStack;
            }
            setStackContent(dataList);
        });
    }

    public final void initViews(Context context) {
        View.inflate(context, R.layout.rocket_widget_frag_router, this);
        bgLayout = findViewById(R.id.rl_bg);
        ballView = findViewById(R.id.iv_ball);
        titleView = findViewById(R.id.tv_title);
        routerView = findViewById(R.id.tv_router);
        switchView = findViewById(R.id.tv_switch);
        contentLayout = findViewById(R.id.prl_content);
        ballLayout = findViewById(R.id.pll_ball);
        routerView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A long press toggles ballActive and swaps the ball's background to mark drag mode.
        // Returning true stops a click from also firing.
        ballView.setOnLongClickListener(v -> {
            if (!ballActive) {
                ballView.setBackgroundResource(R.drawable.rocket_round_primary_pd10);
            } else {
                ballView.setBackgroundResource(R.drawable.rocket_round_rocket_pd10);
            }
            ballActive = !ballActive;
            return true;
        });
    }

    public final void updateSwitchText() {
        if (rocketMode) {
            // The title names the mode being shown, and the switch names the mode it would switch
            // to.
            titleView.setText(R.string.rocket_router_rocket);
            switchView.setText(R.string.rocket_router_activity);
        } else {
            titleView.setText(R.string.rocket_router_activity);
            switchView.setText(R.string.rocket_router_rocket);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ballActive) {
            // x is the distance from the right edge, since the ball is placed by its end margin.
            // The move is applied only if the ball would stay fully inside the widget. For a
            // 1000x2000 widget, a 100x100 ball and a touch at (300, 500), x is 700 and all four
            // checks pass. The margins become top 450 and end 650, which centres the ball on the
            // touch.
            int x = getWidth() - (int) event.getX();
            int y = (int) event.getY();
            if (y >= ballLayout.getHeight() / 2
                && getHeight() - y >= ballLayout.getHeight() / 2
                && x >= ballLayout.getWidth() / 2
                && getWidth() - x >= ballLayout.getWidth() / 2) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) ballLayout
                    .getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                    y - ballLayout.getHeight() / 2,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
                layoutParams
                    .setMarginEnd(x - ballLayout.getWidth() / 2);
                ballLayout.setLayoutParams(layoutParams);
            }
        }
        // Consumed only in drag mode, so the moves after the touch-down arrive here; otherwise it
        // remains available to other views.
        return ballActive;
    }
}
