package com.cmcm.cmgame.gamedata.bean;

/**
 * 卡片描述的基类，各卡片解析器的解析结果。
 */
public class BaseCardDescInfo {
}
