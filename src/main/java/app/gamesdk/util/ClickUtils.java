/*
 * Filters out double taps with one shared timestamp, and opens a game's page in H5GameActivity
 * after marking that game as played.
 */
package app.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.common.log.Logger;

public class ClickUtils {
    private static long lastClickTime;

    // 500ms 内的再次点击算作连点
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is stored even for a fast tap, so taps at 1000, 1300 and 1600 ms are all fast
        // after the first. Only a gap of at least 500 ms counts as a new click.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 打开游戏页面，并记下该游戏已玩过。
     */
    public static void launch(GameInfo gameInfo, Object reportEvent) {
        if (gameInfo == null) {
            return;
        }
        PrefsUtils.put("game_played_flag_" + gameInfo.getGameId(), true);
        Logger.info("gamesdk_start", "launch game " + gameInfo.getGameId() + " " + gameInfo.getUrl());
        Context context = AppInfo.getContext();
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.setData(Uri.parse(gameInfo.getUrl()));
        intent.putExtra(H5GameActivity.EXT_GAME_ID, gameInfo.getGameId());
        intent.putExtra(H5GameActivity.EXT_GAME_NAME, gameInfo.getName());
        // The context here is the Application, not an Activity, so the new-task flag is required
        // for startActivity to succeed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
