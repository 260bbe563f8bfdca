/*
 * An immutable wrapper that holds one game id, set once by the constructor.
 */
package com.cmcm.cmgame.gamedata.bean;

/**
 * 相关游戏中的一项。
 */
public class CmRelatedGameBean {
    private final String gameId;

    public CmRelatedGameBean(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
