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
    private transient Map<String, Point> gamePoints = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public List<String> getData() {
        return data;
    }

    public void putGamePoint(String gameId, Point point) {
        gamePoints.put(gameId, point);
    }
}
