/*
 * Minimal RoFragment that inflates the default rocket layout, leaves views and arguments
 * untouched, never reloads arguments on restart and never blocks back handling.
 */
package com.de.rocket.ue.frag;

import android.view.View;

import com.de.rocket.R;

/**
 * 默认的空Fragment，不初始化视图也不处理导航参数
 */
public class DefaultFragment extends RoFragment{

    @Override public void initView(View contentView) {
    }

    @Override public void onArgumentsReceived(Object args) {
    }

    @Override public int layoutId() {
        return R.layout.rocket_frag_default;
    }

    @Override public boolean shouldRefreshOnStart() {
        return false;
    }

    @Override public boolean isBackBlocked() {
        return false;
    }
}
