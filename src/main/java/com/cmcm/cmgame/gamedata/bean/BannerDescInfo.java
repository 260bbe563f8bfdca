package com.cmcm.cmgame.gamedata.bean;

/**
 * 解析目标；其字段没有读者。
 */
public class BannerDescInfo extends BaseCardDescInfo {
}
