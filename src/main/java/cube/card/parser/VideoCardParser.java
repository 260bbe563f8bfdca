/*
 * Converts a video entry's desc JSON into VideoCardData with Gson. It reports its assigned row and
 * column as its counts, so it adds no extent.
 */
package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import app.gamesdk.common.log.Logger;
import cube.card.CardParser;
import app.gamesdk.model.video.VideoCardData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 视频卡片的解析器，将数据转换为对应的卡片元素
 */
public class VideoCardParser extends CardParser {


    @Override
    public int getColumnCount() {
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String sourceId, CubeLayoutInfo cardInfo) {

        try {
            JsonObject desc = cardInfo.getDesc();
            // A null desc skips Gson and falls through to null.
            if (desc != null) {
                return new Gson().fromJson(desc, VideoCardData.class);
            }
        } catch (Exception e) {
            // Parse failures are logged with the exception before null is returned, so the card is
            // not cached.
            Logger.error("VideoCardDataConverter", "parseData", e);
        }
        return null;
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
