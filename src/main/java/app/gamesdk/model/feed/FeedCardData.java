package app.gamesdk.model.feed;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

/**
 * 解析目标；其字段没有读者。
 */
public class FeedCardData extends BaseCardDescInfo {
}
