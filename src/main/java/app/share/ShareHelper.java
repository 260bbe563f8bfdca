/*
 * Shares a line of text naming the current game through the system chooser, at most once between
 * init and the next init. init looks up the game's name and clears the shown flag, shouldShow
 * gates the offer, show opens the chooser, and destroy drops the activity so shouldShow returns
 * false from then on.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.util.AppInfo;

/**
 * offers to share the game once, when the player first asks to leave it
 */
public class ShareHelper {
    private Activity activity;
    private final String gameId;
    private String gameName;
    private boolean shown;

    public ShareHelper(Activity activity, String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    public void init() {
        // With no game id or no game info, the name becomes empty, so the text is the fixed prefix
        // alone.
        GameInfo gameInfo = gameId == null ? null : GameInfoLoader.getGameInfo(gameId);
        gameName = gameInfo != null ? gameInfo.getName() : "";
        // Calling init again allows one more share.
        shown = false;
    }

    public boolean shouldShow() {
        // Callers are expected to check this before show, which itself checks nothing and needs a
        // live activity.
        return AppInfo.isShareEnabled() && !shown && activity != null;
    }

    public void show() {
        // Marked before the chooser starts, so a second call to shouldShow already returns false.
        shown = true;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "我在玩" + gameName);
        activity.startActivity(Intent.createChooser(send, gameName));
    }

    public void destroy() {
        // Releases the activity so it is not held past its screen.
        activity = null;
    }
}
