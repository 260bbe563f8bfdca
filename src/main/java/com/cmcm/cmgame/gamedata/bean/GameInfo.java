/*
 * A catalogue entry for one game: id, name, square icon URL, slogan, page URL and display options,
 * all read through getters.
 */
package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

/**
 * 游戏目录中的一项。
 */
public class GameInfo {
    private String gameId;
    private String name;
    private String iconUrlSquare;
    private String slogan;
    private String url;
    private H5Extend h5Extend;
    /**
     * lastPlayTime and point are transient, so they are not part of the serialized entry; they are
     * filled in at runtime through their setters.
     */
    private transient long lastPlayTime;
    // 在宫格卡片中的坐标
    private transient Point point;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUrl() {
        return url;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
