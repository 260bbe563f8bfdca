/*
 * Parses a feed entry's desc JSON into FeedCardData with Gson. Its row and column counts equal the
 * position it was given, so it never widens the layout.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import cube.card.CardParser;
import app.gamesdk.model.feed.FeedCardData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 功能描述: Feed卡片解析器
 */
public class FeedCardParser extends CardParser {

    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {

            JsonObject jsonObject = cardInfo.getDesc();

            return new Gson().fromJson(jsonObject, FeedCardData.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
