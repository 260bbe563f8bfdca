/*
 * Holds one flag that says whether the game page runs in landscape.
 */
package com.cmcm.cmgame.gamedata.bean;

/**
 * 游戏页的显示方式。
 */
public class H5Extend {
    private boolean landscapeGame;

    public boolean isLandscapeGame() {
        return landscapeGame;
    }
}
