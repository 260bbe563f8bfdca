/*
 * Same shape as TabStubDescInfo; GameView flattens both in the same way.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * 含子卡片的卡片：data 是嵌套的卡片列表。
 */
public class TabsDescInfo extends BaseCardDescInfo {
    private List<CubeLayoutInfo> data;

    public List<CubeLayoutInfo> getData() {
        return data;
    }
}
