/*
 * Parses a rank entry's desc JSON into RankCardDescInfo with Gson. Its counts mirror the row and
 * column it was placed at, so it never grows the layout.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;

import cube.card.CardParser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class RankCardParser extends CardParser {

    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {
            JsonObject jsonObject = cardInfo.getDesc();
            return new Gson().fromJson(jsonObject, RankCardDescInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
