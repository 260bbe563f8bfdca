/*
 * Fetches game data for cards. requestGameInfo turns a GameInfoLoader result into success or
 * failure. requestLayouts calls the cube refresh endpoint on the TaskRunner thread and parses the
 * reply as a list of CubeLayoutInfo with Gson.
 */
package app.request;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.TaskRunner;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向平台请求卡片所需的游戏信息
 */
public class GameRequester {

    public interface GameInfoCallback {
        void onSuccess(List<GameInfo> gameInfoList);

        void onFailed();
    }

    public interface LayoutCallback {
        void onSuccess(List<CubeLayoutInfo> layoutInfos);

        void onError(Throwable e);
    }

    /**
     * 回调平台目录中找到的游戏；一个也没找到时回调 onFailed
     */
    public static void requestGameInfo(List<String> ids, final GameInfoCallback callback) {
        GameInfoLoader.load(ids, new GameInfoLoader.GameListCallback() {
            @Override
            public void onLoaded(List<GameInfo> gameInfoList) {
                // Any non-empty result counts as success, so three ids with one game found still
                // give onSuccess with a single item.
                if (gameInfoList.isEmpty()) {
                    callback.onFailed();
                } else {
                    callback.onSuccess(gameInfoList);
                }
            }
        });
    }

    /**
     * 卡片换一批：带上卡片当前的游戏，平台回给这张卡片的新编排（后台线程回调）
     */
    public static void requestLayouts(final String scene, final String view, final String id, final GameCardDescInfo cardDesc, final LayoutCallback callback) {
        // Runs on the shared single worker, so it waits behind other queued SDK tasks and holds
        // them up while the network call is in flight.
        TaskRunner.submit(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "requestLayouts";
            }

            @Override
            public void run() {
                // AppInfo trims the trailing slash from baseUrl, so the path supplies the joining
                // slash.
                Uri.Builder url = Uri.parse(AppInfo.getBaseUrl() + "/xyx_sdk/cube/refresh").buildUpon()
                        .appendQueryParameter("scene", scene).appendQueryParameter("view", view).appendQueryParameter("id", id);
                if (cardDesc != null && cardDesc.getData() != null) {
                    // Card data items are joined with commas into one parameter; for example, a, b
                    // and c become data=a,b,c before URL encoding.
                    url.appendQueryParameter("data", TextUtils.join(",", cardDesc.getData()));
                }
                Request request = new Request.Builder().url(url.build().toString()).build();
                // A blocking call is acceptable here because this is the worker thread.
                // try-with-resources closes the response on every path.
                try (Response response = HttpUtils.client.newCall(request).execute()) {
                    List<CubeLayoutInfo> layoutInfos = new Gson().fromJson(response.body().string(), new TypeToken<List<CubeLayoutInfo>>() {
                    }.getType());
                    callback.onSuccess(layoutInfos);
                } catch (Exception e) {
                    // IO errors, parse errors and any other exception all arrive as onError on the
                    // worker thread.
                    callback.onError(e);
                }
            }
        });
    }
}
