/*
 * Parses a tab stub into TabStubDescInfo and lays out its nested entries through
 * CardRegistry.layoutCards, starting from this stub's own row and column. Each nested card is
 * parsed and cached under the same resource ID. The callback records the nested extent, which
 * getRowCount and getColumnCount then report. A stub with no nested entries, or one that fails to
 * parse, returns null and is not cached.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;

import cube.card.CardParser;
import cube.card.CardRegistry;
import app.gamesdk.util.ListUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class TabStubCardParser extends CardParser {
    public int columnCount;
    public int rowCount;

    public TabStubCardParser() {
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {
            JsonObject jsonObject = cardInfo.getDesc();
            TabStubDescInfo tabStubDescInfo = new Gson().fromJson(jsonObject, TabStubDescInfo.class);

            if (ListUtils.isEmpty(tabStubDescInfo.getData())) {
                return null;
            }
            // The callback runs before layoutCards returns, so rowCount and columnCount are
            // already set when cacheCard's caller reads them. They are at least this stub's start
            // row and column.
            CardRegistry.layoutCards(getColumn(), getRow(), resourceId, tabStubDescInfo.getData(), new CardRegistry.SizeCallback() {
                @Override
                public void onRowCount(int row) {
                    rowCount = row;
                }

                @Override
                public void onColumnCount(int column) {
                    columnCount = column;
                }
            });
            return tabStubDescInfo;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }
}
