package app.gamesdk.ui;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 游戏页上的悬浮视图，宿主经 CmGameSdk.setStatsListener 交给 Sdk。
 */
public class FloatingButton extends FrameLayout {

    public FloatingButton(View content) {
        super(content.getContext());
        addView(content);
    }
}
