/*
 * Parses an item entry's desc JSON into ItemCardData with Gson. The counts it reports are its
 * assigned row and column, so it never enlarges the cube.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import cube.card.CardParser;
import app.gamesdk.model.item.ItemCardData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ItemCardParser extends CardParser {

    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {

        try {
            JsonObject jsonObject = cardInfo.getDesc();

            return new Gson().fromJson(jsonObject, ItemCardData.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
