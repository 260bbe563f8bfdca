/*
 * Describes game-time analytics with chained setters only. No defaults are written and there is no
 * sendAll, so each key must be set explicitly before the inherited send or it is absent from the
 * post.
 */
package com.belrodor.sdk.event;

import app.gamesdk.util.AppInfo;
import com.belrodor.sdk.util.NetUtils;

public class GameTimeEvent extends LogEvent {
    public GameTimeEvent() {
        super("gamemoneysdk_sdk_gametime");
    }

    public GameTimeEvent setNetwork() {
        int value = NetUtils.getNetworkType(AppInfo.getContext());
        // The network type is narrowed to byte before storing, so only values from -128 to 127
        // keep their number; for example, 4 is stored as "4".
        putByte("network", (byte) value);
        return this;
    }

    public GameTimeEvent setSpanTime(int value) {
        putInt("spantime", value);
        return this;
    }

    public GameTimeEvent setX5(short value) {
        // Stored through putShort as decimal text, so (short) 1 becomes "1".
        putShort("x5", value);
        return this;
    }

    public GameTimeEvent setIs1st(int value) {
        putInt("is_1st", value);
        return this;
    }

    public GameTimeEvent setExtra1(String value) {
        putString("extra1", value);
        return this;
    }

    public GameTimeEvent setNetSpeed(int value) {
        putInt("net_speed", value);
        return this;
    }

    public GameTimeEvent setExtra2(String value) {
        putString("extra2", value);
        return this;
    }

    public GameTimeEvent setGameName(String value) {
        putString("gamename", value);
        return this;
    }

    public GameTimeEvent setGameVer(String value) {
        putString("game_ver", value);
        return this;
    }

    public GameTimeEvent setScene(String value) {
        putString("scene", value);
        return this;
    }

    public GameTimeEvent setOid(String value) {
        putString("oid", value);
        return this;
    }

    public GameTimeEvent setGameUrl(String value) {
        putString("game_url", value);
        return this;
    }

    public GameTimeEvent setPrevScene(String value) {
        putString("prev_scene", value);
        return this;
    }
}
