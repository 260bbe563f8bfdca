package com.cmcm.cmgame.gamedata.bean;

/**
 * 游戏目录中的一项。
 */
public class GameInfo {
    private String gameId;
    private String name;
    private String iconUrlSquare;
    private String url;
    private transient long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
