/*
 * Keeps the platform's game catalogue in a static map keyed by game id, in catalogue order. The
 * map is filled by one blocking HTTP request the first time a lookup finds it empty. Every read
 * takes the map's lock and fetches if needed, so concurrent callers wait for a single fetch rather
 * than each starting one. load runs its lookups on a TaskRunner thread and posts the matches to
 * the main thread. getRelatedGames lists every other catalogue game.
 */
package app.gamesdk.data;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.gamesdk.common.log.Logger;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.TaskRunner;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 游戏信息：首次使用时从平台拉取游戏目录并缓存。
 */
public class GameInfoLoader {
    /**
     * LinkedHashMap keeps catalogue order for getGameInfoList and getRelatedGames; a repeated id
     * keeps its first position but takes its last value.
     */
    private static final Map<String, GameInfo> cache = new LinkedHashMap<>();

    public interface GameListCallback {
        void onLoaded(List<GameInfo> gameInfoList);
    }

    /**
     * 按 ids 的顺序回调找到的游戏（主线程），目录里没有的 id 跳过。
     */
    public static void load(List<String> ids, GameListCallback callback) {
        TaskRunner.submit(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "loadGameInfos";
            }

            @Override
            public void run() {
                List<GameInfo> result = new ArrayList<>();
                for (String id : ids) {
                    GameInfo info = getGameInfo(id);
                    if (info != null) {
                        result.add(info);
                    }
                }
                // The list is built off the main thread and handed over whole. With no matches,
                // the callback still runs with an empty list.
                new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(result));
            }
        });
    }

    /**
     * Returns null for an unknown id or when the catalogue couldn't be fetched. Because it holds
     * the lock, the call blocks while another thread is fetching.
     */
    public static GameInfo getGameInfo(String gameId) {
        synchronized (cache) {
            fetchCatalogue();
            return cache.get(gameId);
        }
    }

    public static List<GameInfo> getGameInfoList() {
        synchronized (cache) {
            fetchCatalogue();
            // A copy is returned, so callers can iterate without holding the lock.
            return new ArrayList<>(cache.values());
        }
    }

    // 相关游戏：目录里的其他游戏，按目录顺序
    public static List<CmRelatedGameBean> getRelatedGames(String gameId) {
        List<CmRelatedGameBean> related = new ArrayList<>();
        for (GameInfo game : getGameInfoList()) {
            // A null gameId matches nothing, so every game is listed.
            if (!game.getGameId().equals(gameId)) {
                related.add(new CmRelatedGameBean(game.getGameId()));
            }
        }
        return related;
    }

    // 目录还没取到时去取（取失败下次再试）
    private static void fetchCatalogue() {
        // A non-empty map is never refreshed. A catalogue with no games leaves the map empty, like
        // a failure does, so the next lookup fetches again.
        if (!cache.isEmpty()) {
            return;
        }
        Request request = new Request.Builder().url(AppInfo.getBaseUrl() + "/xyx_sdk/game/list").build();
        try (Response response = HttpUtils.client.newCall(request).execute()) {
            // The body is parsed without a status check. An error or non-JSON body throws and is
            // logged, and the map stays as it was.
            List<GameInfo> games = new Gson().fromJson(response.body().string(), new TypeToken<List<GameInfo>>() {
            }.getType());
            for (GameInfo game : games) {
                cache.put(game.getGameId(), game);
            }
        } catch (Exception e) {
            Logger.errorWithException("gamesdk_GameData", "fetch game list error", e);
        }
    }
}
