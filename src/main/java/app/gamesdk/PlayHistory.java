/*
 * Keeps a short recent-play history in preferences as a Gson-encoded list of PlayGameBean, ordered
 * oldest first. recordPlay loads the list, moves or appends the played game with the current time,
 * caps it at 6 entries and saves it back. getRecentGames returns the newest entries.
 * fetchRecentGames turns the stored ids, newest first, into GameInfo objects through
 * GameInfoLoader, then copies each last-play time onto them with setLastPlayTimes.
 */
package app.gamesdk;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.gamesdk.common.log.Logger;
import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.ListUtils;
import app.gamesdk.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayHistory {
    /**
     * 获取最近玩游戏的历史记录
     */
    public static List<PlayGameBean> getRecentGames(int max) {
        try {
            String str = PrefsUtils.getString("LASTPLAY_GAMELIST", "");
            if (!TextUtils.isEmpty(str)) {
                List<PlayGameBean> lastPlayGameList = new Gson().fromJson(str, new TypeToken<List<PlayGameBean>>() {
                }.getType());

                // Keeps the tail, which holds the newest plays. With 8 entries and max 6 it
                // returns subList(2, 8), a view over the parsed list.
                if (lastPlayGameList != null && lastPlayGameList.size() > max) {
                    int size = lastPlayGameList.size();
                    return lastPlayGameList.subList(size - max, size);
                }
                // Can be null if the stored JSON decodes to null; callers check for that.
                return lastPlayGameList;
            }
        } catch (Exception e) {
            // A read or parse failure is logged and, like an empty stored string, yields a new
            // empty list.
            Logger.errorWithException("gamesdk_GameData", "fetch last play games error", e);
        }

        return new ArrayList<>();
    }

    /**
     * Sets the play times on the given list in place and returns that same list.
     */
    public static List applyLastPlayTimes(List gameInfos, List lastPlayGameList) {
        setLastPlayTimes(gameInfos, lastPlayGameList);
        return gameInfos;
    }

    public static void fetchRecentGames(GameInfoLoader.GameListCallback listener) {
        // 获取最近玩游戏的历史记录
        final List<PlayGameBean> lastPlayGameList = getRecentGames(6);
        // An empty history reports an empty list at once without calling the loader.
        if (lastPlayGameList == null || lastPlayGameList.isEmpty()) {
            if (listener != null) {
                listener.onLoaded(new ArrayList<GameInfo>());
            }

            return;
        }

        List<String> ids = new ArrayList<>(lastPlayGameList.size());
        // Walks backwards so the ids run newest first; for example stored [a, b, c] gives [c, b,
        // a].
        for (int i = lastPlayGameList.size() - 1; i >= 0; i--) {
            PlayGameBean bean = lastPlayGameList.get(i);
            ids.add(bean.getGameId());
        }

        GameInfoLoader.load(ids, new GameInfoLoader.GameListCallback() {
            @Override
            public void onLoaded(List<GameInfo> gameInfoList) {
                gameInfoList = applyLastPlayTimes(gameInfoList, lastPlayGameList);
                if (listener != null) {
                    listener.onLoaded(gameInfoList);
                }
            }
        });
    }

    /**
     * 记录游戏玩过的游戏
     */
    public static void recordPlay(String gameId, int duration) {
        // 时长小于 5，不计入记录
        if (gameId == null || duration < 5) {
            return;
        }
        List<PlayGameBean> lastPlayGameList = getRecentGames(6);
        // A null decode leaves the play unrecorded rather than starting a new list.
        if (lastPlayGameList == null) {
            return;
        }
        PlayGameBean gameBean;
        if (lastPlayGameList.isEmpty()) {
            gameBean = new PlayGameBean();
        } else {
            // 删除之前已存在的该条记录
            int index = -1;
            // Only the first match is removed. Since recordPlay removes an id before re-adding it,
            // at most one match is expected.
            for (int i = 0; i < lastPlayGameList.size(); i++) {
                PlayGameBean bean = lastPlayGameList.get(i);
                if (TextUtils.equals(bean.getGameId(), gameId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                lastPlayGameList.remove(index);
            }
            gameBean = new PlayGameBean();
        }
        // 更新游戏时间
        gameBean.setGameId(gameId);
        gameBean.setLastPlayTime(System.currentTimeMillis());
        // Appending at the end keeps the newest entry last; for example [a, b, c] after playing a
        // again becomes [b, c, a].
        lastPlayGameList.add(gameBean);
        // Each call adds at most one entry to a list of at most 6, so one removal at index 0
        // restores the cap: a..f plus g becomes b..g.
        if (lastPlayGameList.size() > 6) {
            lastPlayGameList.remove(0);
        }
        // 持久化存储
        if (lastPlayGameList.size() > 0) {
            // Saves the list, then notifies local receivers when a context is available.
            PrefsUtils.putString("LASTPLAY_GAMELIST", new Gson().toJson(lastPlayGameList));
            if (AppInfo.getContext() != null) {
                LocalBroadcastManager.getInstance(AppInfo.getContext()).sendBroadcast(new Intent(""));
            }
            for (PlayGameBean gameBean2 : lastPlayGameList) {
                Logger.error("gamesdk_GameData", "gameId: " + gameBean2.getGameId());
            }
        }

    }

    /**
     * 将游戏列表和最近玩的历史进行匹配，得到游戏列表每个游戏项的最后游玩时间
     */
    public static List<GameInfo> setLastPlayTimes(List<GameInfo> gameInfoList, List<PlayGameBean> lastPlayGameList) {
        // Leaves the list untouched if either side is empty. Otherwise each game takes the time of
        // the first history entry with the same id, and games with no entry keep their current
        // value.
        if (!ListUtils.isEmpty(gameInfoList) && !ListUtils.isEmpty(lastPlayGameList)) {
            for (GameInfo gameInfo : gameInfoList) {
                for (PlayGameBean lastPlayItem : lastPlayGameList) {
                    if (TextUtils.equals(lastPlayItem.getGameId(), gameInfo.getGameId())) {
                        gameInfo.setLastPlayTime(lastPlayItem.getLastPlayTime());
                        break;
                    }
                }
            }
        }

        return gameInfoList;
    }
}
