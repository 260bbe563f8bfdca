/*
 * Parses a reward entry's desc JSON into RewardCardDescInfo with Gson. The counts it returns are
 * its assigned row and column, leaving the layout extent unchanged.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;

import cube.card.CardParser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 功能描述: 奖励数据解析器
 */
public class RewardCardParser extends CardParser {
    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {

            JsonObject jsonObject = cardInfo.getDesc();

            return new Gson().fromJson(jsonObject, RewardCardDescInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
