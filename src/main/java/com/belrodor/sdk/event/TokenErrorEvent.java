/*
 * Reports an invalid-token event. No defaults are set, so sendAll writes all five fields and
 * sends; a null msg or extra leaves that key out of the post.
 */
package com.belrodor.sdk.event;

/**
 * 统计token无效
 * gamemoneysdk_token_err
 */

public class TokenErrorEvent extends LogEvent {
    public TokenErrorEvent() {
        super("gamemoneysdk_token_err");
    }

    /**
     * 场景
     */
    public TokenErrorEvent setScene(int value) {
        putInt("scene", value);
        return this;
    }

    /**
     * 统计token无效所有字段
     */

    public void sendAll(int scene, int errcode, String msg, String extra1, String extra2) {
        // The setters run before send because send posts only what values holds at that moment.
        setScene(scene);
        setErrCode(errcode);
        setMsg(msg);
        setExtra1(extra1);
        setExtra2(extra2);
        send();
    }


    public TokenErrorEvent setErrCode(int value) {
        putInt("errcode", value);
        return this;
    }

    public TokenErrorEvent setMsg(String value) {
        putString("msg", value);
        return this;
    }

    public TokenErrorEvent setExtra2(String value) {
        putString("extra2", value);
        return this;
    }

    public TokenErrorEvent setExtra1(String value) {
        putString("extra1", value);
        return this;
    }
}
