/*
 * Parses a tabs entry into TabsDescInfo and lays out its nested entries with
 * CardRegistry.layoutCards, so those cards are parsed and cached under the same resource ID. The
 * callback stores the nested extent in rowCount and columnCount, and the getters report those
 * values. Empty or unparsable data returns null.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;

import cube.card.CardParser;
import cube.card.CardRegistry;
import app.gamesdk.util.ListUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class TabsCardParser extends CardParser {
    public int columnCount;
    public int rowCount;

    public TabsCardParser() {
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        // The nested layout always starts at column zero, whatever column the registry assigned;
        // only the assigned row carries over.
        setColumn(0);
        try {
            JsonObject jsonObject = cardInfo.getDesc();
            TabsDescInfo tabsDescInfo = new Gson().fromJson(jsonObject, TabsDescInfo.class);
            if (ListUtils.isEmpty(tabsDescInfo.getData())) {
                return null;
            }
            // The callback fires before layoutCards returns, so both counts are current when the
            // caller reads them right after cacheCard.
            CardRegistry.layoutCards(getColumn(), getRow(), resourceId, tabsDescInfo.getData(), new CardRegistry.SizeCallback() {
                @Override
                public void onRowCount(int row) {
                    rowCount = row;
                }

                @Override
                public void onColumnCount(int column) {
                    columnCount = column;
                }
            });
            return tabsDescInfo;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }
}
