/*
 * One card of the layout JSON, read-only, with desc left as a raw JsonObject rather than bound to
 * a type.
 */
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.JsonObject;

/**
 * cube 里的一张卡片：id、类型（view，解析器按它注册）和卡片描述。
 */
public class CubeLayoutInfo {
    private String id;
    private String view;
    private JsonObject desc;

    public String getId() {
        return id;
    }

    public String getView() {
        return view;
    }

    public JsonObject getDesc() {
        return desc;
    }
}
