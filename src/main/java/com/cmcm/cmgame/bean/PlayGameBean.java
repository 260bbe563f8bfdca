/*
 * A mutable holder that pairs a game id with its last play time; both fields have a getter and a
 * setter, with no checks.
 */
package com.cmcm.cmgame.bean;

/**
 * 最近玩过的游戏：id 与最后一次玩的时间。
 */
public class PlayGameBean {
    private String gameId;
    private long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
