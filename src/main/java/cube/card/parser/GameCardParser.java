/*
 * Parses a game entry's desc JSON into GameCardDescInfo and keeps it only when its game list has
 * items. Its counts are simply the assigned row and column, so the card does not extend the
 * layout.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;

import cube.card.CardParser;
import app.gamesdk.util.ListUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 游戏卡片的解析器，将数据转换为对应的卡片元素
 */
public class GameCardParser extends CardParser {


    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String sourceId, CubeLayoutInfo cardInfo) {

        try {
            JsonObject jsonObject = cardInfo.getDesc();

            GameCardDescInfo descInfo = new Gson().fromJson(jsonObject, GameCardDescInfo.class);
            // An empty game list is treated like a parse failure. If desc is null, Gson returns
            // null, and the NullPointerException from getData lands in the catch below.
            if (ListUtils.isEmpty(descInfo.getData())) {
                return null;
            }
            return descInfo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
