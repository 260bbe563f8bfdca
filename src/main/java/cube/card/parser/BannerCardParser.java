/*
 * Parses a banner entry's desc JSON into BannerDescInfo with Gson. The card reports its assigned
 * row and column as its counts, so it adds no extent of its own.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import cube.card.CardParser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 功能描述: Banner卡片解析器
 */
public class BannerCardParser extends CardParser {

    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {
            JsonObject jsonObject = cardInfo.getDesc();

            return new Gson().fromJson(jsonObject, BannerDescInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
