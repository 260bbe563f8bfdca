/*
 * Base screen that sets the layout from getLayoutId, creates a loading dialog, then calls
 * initViews, initData and initListeners in that order. Subclasses fill in the four abstract
 * methods, and setLoading shows or hides the dialog.
 */
package com.app.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lib.progress.hud.LoadingDialog;

/**
 * The app's screens: the layout first, then the views, the data and the listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The concrete subclass's simple name, not BaseActivity's.
     */
    public String tag = getClass().getSimpleName();

    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews, so views can be looked up there.
        setContentView(getLayoutId());
        // Created before the init methods, so any of them may call setLoading.
        loadingDialog = LoadingDialog.create(this);
        initViews();
        initData();
        initListeners();
    }

    /**
     * Shows or hides the busy dialog.
     */
    public void setLoading(boolean loading) {
        // Showing does not check whether the dialog is already up.
        if (loading) {
            loadingDialog.show();
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A click listener whose screens write onViewClick.
     */
    public abstract class ViewClickListener implements View.OnClickListener {
        public abstract void onViewClick(View v);

        @Override
        public void onClick(View v) {
            // Each click goes straight to onViewClick with the same view.
            onViewClick(v);
        }
    }
}
