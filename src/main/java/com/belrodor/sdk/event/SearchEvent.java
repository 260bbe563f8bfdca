/*
 * Reports search analytics. The constructor writes empty or zero defaults for all five keys so
 * every post carries the same set; sendBasic overrides only the search id and action, and sendAll
 * overrides all five.
 */
package com.belrodor.sdk.event;

/**
 * 统计搜索
 */
public class SearchEvent extends LogEvent {

    public SearchEvent() {
        super("gamemoneysdk_sdk_search");
        setSearchId("");        // 搜索ID
        setAction((byte) 0);    // 事件类型
        setSearch("");          // 用户输入字符
        setGameName("");        // 游戏名称
        setSearchList("");      // 搜索结果列表
    }

    /**
     * Boxed action codes for setAction; their meaning is not defined here.
     */
    public static final Byte SEARCH_TYPE_1 = (byte) 1;
    public static final Byte SEARCH_TYPE_2 = (byte) 2;
    public static final Byte SEARCH_TYPE_3 = (byte) 3;
    public static final Byte SEARCH_TYPE_4 = (byte) 4;

    /**
     * The Byte is unboxed for putByte, so a null action throws NullPointerException.
     */
    public final SearchEvent setAction(Byte value) {
        putByte("action", value);
        return this;
    }

    public final SearchEvent setSearchId(String value) {
        putString("search_id", value);
        return this;
    }

    public final SearchEvent setGameName(String value) {
        putString("gamename", value);
        return this;
    }

    public final SearchEvent setSearch(String value) {
        putString("search", value);
        return this;
    }

    public final SearchEvent setSearchList(String value) {
        putString("search_list", value);
        return this;
    }

    /**
     * search, gamename and search_list keep their current values, which by default are the
     * constructor's empty strings.
     */
    public void sendBasic(String searchId, Byte action) {
        setSearchId(searchId);
        setAction(action);
        send();
    }

    public void sendAll(String searchId, Byte action, String search, String gameName, String searchList) {
        setSearchId(searchId);
        setAction(action);
        setSearch(search);
        setGameName(gameName);
        setSearchList(searchList);
        send();
    }

}
