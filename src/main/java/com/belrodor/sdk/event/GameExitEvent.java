/*
 * Reports the game-exit page event. The constructor fills all six keys with defaults, and sendAll
 * overwrites four of them, leaving source and now_gamename as previously set, then sends.
 */
package com.belrodor.sdk.event;

/**
 * 游戏结束页
 */

public class GameExitEvent extends LogEvent {

    public GameExitEvent() {
        super("gamemoneysdk_game_exit");
        initDefaults();
    }

    public GameExitEvent setAction(byte action) {
        putByte("action", action);
        return this;
    }

    public GameExitEvent setTypeName(byte value) {
        putByte("type_name", value);
        return this;
    }

    public GameExitEvent setGameName(String value) {
        putString("gamename", value);
        return this;
    }

    public GameExitEvent setSource(int value) {
        putInt("source", value);
        return this;
    }

    public GameExitEvent setNowGameName(String value) {
        putString("now_gamename", value);
        return this;
    }

    /**
     * The boxed Byte is unboxed for putByte, so passing null throws NullPointerException.
     */
    public GameExitEvent setRecommend(Byte value) {
        putByte("recommend", value);
        return this;
    }

    public final void initDefaults() {
        setAction((byte) 0);
        setTypeName((byte) 0);
        setGameName("");
        setSource(0);
        setNowGameName("");
        setRecommend((byte) 0);
    }

    /**
     * source and now_gamename are not parameters; set them through their setters before this call
     * or they stay 0 and "".
     */
    public void sendAll(byte action, byte typeName, String gameName, Byte recommend) {
        setAction(action);
        setTypeName(typeName);
        setGameName(gameName);
        setRecommend(recommend);
        send();
    }
}
