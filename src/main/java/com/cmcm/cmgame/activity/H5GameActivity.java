/*
 * Hosts an H5 game on top of GameActivityBase. onCreate reads the game id, name and page URL from
 * the intent, then loads the page, attaches the shared floating button and starts the shared
 * PlayTimer. The timer pauses and resumes with the activity. reportPlayTime records the timer's
 * seconds in PlayHistory and then detaches the float. Touches are forwarded to the float while it
 * is attached anywhere.
 */
package com.cmcm.cmgame.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zallazo.ke.R;

import app.gamesdk.CmGameSdk;
import app.gamesdk.PlayHistory;
import app.gamesdk.PlayTimer;
import app.gamesdk.ui.FloatingButton;
import app.gameui.GameActivityBase;
import app.gameui.GameSessionStats;

/**
 * host of an H5 game: the game page in a WebView with the reward float over it; started by
 * ClickUtils.launch with the page URL as data
 */
public class H5GameActivity extends GameActivityBase {
    public static final String EXT_GAME_ID = "ext_game_id";
    public static final String EXT_GAME_NAME = "ext_game_name";

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_activity_h5_game_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so they are already filled in for anything the base class runs
        // during creation.
        this.gameId = getIntent().getStringExtra(EXT_GAME_ID);
        this.gameName = getIntent().getStringExtra(EXT_GAME_NAME);
        // The page URL comes from the intent's data, not from an extra.
        this.gameUrl = getIntent().getDataString();
        super.onCreate(bundle);
        // The session start is stamped after the base setup and just before the page loads.
        GameSessionStats.getInstance().setSessionStart(System.currentTimeMillis());
        reloadWebPage();
        FloatingButton floatingButton = CmGameSdk.getStatsListener();
        if (floatingButton != null) {
            floatingButton.attach(this);
        }
        PlayTimer.getInstance().start();
    }

    @Override
    public String getGameType() {
        return "h5";
    }

    @Override
    public void reloadWebPage() {
        setNetErrorVisible(false);
        showNetError();
        if (this.webViewWrapper != null) {
            // Nothing is loaded while the base class has no WebView wrapper.
            this.webViewWrapper.loadUrl(this.gameUrl);
        }
    }

    @Override
    public void onPageFinished(String url) {
        // The game counts as started once the page has finished loading.
        markStarted();
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        FloatingButton floatingButton = CmGameSdk.getStatsListener();
        // A null parent means the float is not attached, so nothing is forwarded; the event always
        // continues to the normal dispatch either way.
        if (floatingButton != null && floatingButton.getParent() != null) {
            floatingButton.dispatchGameTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it goes through the base class's exit
        // handling.
        onExitRequested();
    }

    @Override
    public void reportPlayTime() {
        // The play seconds are read before the float is detached and before the base report runs.
        PlayHistory.recordPlay(this.gameId, PlayTimer.getInstance().getPlaySeconds());
        detachFloat();
        super.reportPlayTime();
    }

    // the float leaves with the game (another game page may have taken it already)
    public final void detachFloat() {
        FloatingButton floatingButton = CmGameSdk.getStatsListener();
        // Comparing the parent with android.R.id.content limits detaching to a float that lives in
        // this activity's own window.
        if (floatingButton != null && floatingButton.getParent() == findViewById(android.R.id.content)) {
            floatingButton.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayTimer.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayTimer.getInstance().resume();
    }

    @Override
    public void onDestroy() {
        // The float is detached before the base teardown runs.
        detachFloat();
        super.onDestroy();
    }
}
