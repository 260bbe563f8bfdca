/*
 * Exposes app settings, the game catalogue, the signed-in user and device data to JavaScript in a
 * WebView through @JavascriptInterface methods. Each call reads from AppInfo, CmGameSdk or
 * AccountManager and returns either a plain value or a JSON string built by JsonUtil, while
 * openGameById passes control back to the native SDK. The class keeps no state of its own, so
 * JavaScript may call its methods in any order.
 */
package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.CmGameSdk;
import app.gamesdk.util.AppInfo;
import lib.game.sdk.JsonMapper;
import lib.game.sdk.util.JsonUtil;
import sdk.account.api.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseGameJs {
    @JavascriptInterface
    public String getAppId() {
        return AppInfo.getAppId();
    }

    @JavascriptInterface
    public boolean isShowReward() {
        return AppInfo.isShowReward();
    }

    @JavascriptInterface
    public boolean isShowVip() {
        return AppInfo.isShowVip();
    }

    @JavascriptInterface
    public String getGameList() {
        // Only the ids are collected; when the SDK returns a null catalogue the loop is skipped,
        // so JavaScript gets an empty JSON array rather than null.
        List<String> gameIds = new ArrayList<>();
        List<GameInfo> gameInfos = CmGameSdk.getGameInfoList();
        if (gameInfos != null) {
            for (GameInfo gameInfo : gameInfos) {
                gameIds.add(gameInfo.getGameId());
            }
        }
        return JsonUtil.toJson(gameIds);
    }

    @JavascriptInterface
    public String getGameNameByID(String gameId) {
        GameInfo gameInfo = CmGameSdk.getGameInfoById(gameId);
        // An unknown id yields an empty string, never null, so callers can test for emptiness
        // alone.
        return gameInfo != null ? gameInfo.getName() : "";
    }

    @JavascriptInterface
    public String getVersionCode() {
        return "3.0";
    }

    @JavascriptInterface
    public String getUserInfo() {
        // The uid and the current account token are packed into one bean so the page receives both
        // in a single JSON object.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUid(AppInfo.getUid());
        userInfoBean.setToken(AccountManager.getInstance().getToken());
        return JsonUtil.toJson(userInfoBean);
    }

    @JavascriptInterface
    public void openGameById(String gameId) {
        CmGameSdk.startGameById(gameId);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        // Entries from the JsonMapper view of the device data are copied into a plain HashMap so
        // JsonUtil writes them out as one flat key-value object.
        for (Map.Entry<String, Object> entry : JsonMapper.toValues(AppInfo.getDeviceData()).valueSet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return JsonUtil.toJson(map);
    }
}
