package cube.card.parser;

import android.graphics.Point;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;

import cube.card.CardParser;
import app.gamesdk.util.ListUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 功能描述: 游戏宫格卡片展示，该卡片实际上就是游戏卡片，只是布局方式不同
 */
public class GamePointCardParser extends CardParser {

    public int columnCount;
    public int rowCount;


    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public BaseCardDescInfo parseCard(String sourceId, CubeLayoutInfo cardInfo) {
        // A card with no games, or one that fails to parse, takes no room.
        columnCount = getColumn();
        rowCount = getRow();
        try {
            // 转换游戏数据结构到卡片中
            JsonObject jsonObject = cardInfo.getDesc();
            GameCardDescInfo descInfo = new Gson().fromJson(jsonObject, GameCardDescInfo.class);
            if (ListUtils.isEmpty(descInfo.getData())) {
                return null;
            }
            layoutGamePoints(descInfo);

            return descInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 游戏坐标编排，每行三个
     * @param cardInfo
     */
    public final void layoutGamePoints(GameCardDescInfo cardInfo) {

        // Points are 1-based, three per row, offset by the card's start. Example: start column 0,
        // row 2, and five games give (1,3),(2,3),(3,3),(1,4),(2,4), ending with columnCount 3 and
        // rowCount 4.
        int row = 0;
        int col = 0;
        for (String game : cardInfo.getData()) {
            if (row == 0) {
                row++;
            }
            col++;
            if (col > 3) {
                row++;
                col = 1;
            }
            // columnCount is the widest column so far, rowCount the last game's row.
            columnCount = Math.max(columnCount, getColumn() + col);
            rowCount = getRow() + row;

            cardInfo.putGamePoint(game, new Point(getColumn() + col, rowCount));
        }


    }

    /**
     * @return 游戏卡片占用行数
     */
    @Override
    public int getRowCount() {
        return rowCount;
    }
}
