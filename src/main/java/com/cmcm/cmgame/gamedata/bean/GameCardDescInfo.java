/*
 * A game card description: a title, a list of game ids and an optional action, plus per-game
 * points that are added after parsing.
 */
package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏卡片：标题和游戏 id 列表；宫格卡片另记每个游戏的坐标。
 */
public class GameCardDescInfo extends BaseCardDescInfo {
    private String title;
    private List<String> data;
    private ActionInfo action;
    /**
     * transient keeps the map out of serialization; points are added only through putGamePoint.
     */
    private transient Map<String, Point> gamePoints = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public List<String> getData() {
        return data;
    }

    public void putGamePoint(String gameId, Point point) {
        // A repeated game id replaces its earlier point.
        gamePoints.put(gameId, point);
    }

    public Point getGamePoint(String gameId) {
        // Returns null for a game that has no point recorded.
        return gamePoints.get(gameId);
    }

    public ActionInfo getAction() {
        return action;
    }

    // 卡片右上角的动作：文字或图标，点击打开 target
    public static class ActionInfo {
        private String type;
        private String text;
        private String icon;
        private String target;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTarget() {
            return target;
        }
    }
}
