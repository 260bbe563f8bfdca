/*
 * Holds the game play-time event. No defaults are written and there is no send helper, so callers
 * chain these setters and then call the inherited send, and only the keys they set are posted.
 */
package com.belrodor.sdk.event;

/**
 * GamePlayTimeEvent
 * 游戏实际游玩时间
 */
public class GamePlayTimeEvent extends LogEvent {
    public GamePlayTimeEvent() {
        super("gamemoneysdk_gameplaytime");
    }

    /**
     * 游戏时长
     */
    public GamePlayTimeEvent setGameTime(int value) {
        putInt("game_time", value);
        return this;
    }

    /*** SDK 版本号 */
    public GamePlayTimeEvent setSdkVer(String value) {
        putString("sdk_ver", value);
        return this;
    }

    /*** 游戏名 */
    public GamePlayTimeEvent setGameName(String value) {
        putString("game_name", value);
        return this;
    }

    /*** 游戏版本号 */
    public GamePlayTimeEvent setGameVer(String value) {
        putString("game_ver", value);
        return this;
    }
}
