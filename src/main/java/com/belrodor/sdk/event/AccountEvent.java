/*
 * Builds and sends the account analytics event: the constructor fixes the event name, chained
 * setters fill scene, action and two extra fields, and sendAll sets all four before posting
 * through the inherited send.
 */
package com.belrodor.sdk.event;

public class AccountEvent extends LogEvent {


    public AccountEvent() {
        super("gamemoneysdk_account");
    }


    public AccountEvent setAction(int value) {
        putInt("action", value);
        return this;
    }

    /**
     * 统计所有字段
     */
    public void sendAll(String scene, int action, String extra1, String extra2) {
        // The setters must run before send because send posts whatever values holds at that
        // moment; a null string leaves its key unset.
        setScene(scene);
        setAction(action);
        setExtra1(extra1);
        setExtra2(extra2);
        send();
    }

    /**
     * 页面
     */
    public AccountEvent setScene(String value) {
        putString("scene", value);
        return this;
    }

    public AccountEvent setExtra2(String value) {
        putString("extra2", value);
        return this;
    }

    public AccountEvent setExtra1(String value) {
        putString("extra1", value);
        return this;
    }
}
