/*
 * A read-only pair of a title and an ordered id list, shaped like GameCardDescInfo but without the
 * action or the points.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * 排行卡片：标题和按名次排列的游戏 id。
 */
public class RankCardDescInfo extends BaseCardDescInfo {
    private String title;
    private List<String> data;

    public String getTitle() {
        return title;
    }

    public List<String> getData() {
        return data;
    }
}
