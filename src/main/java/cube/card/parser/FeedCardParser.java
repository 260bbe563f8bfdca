package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import cube.card.CardParser;
import app.gamesdk.model.feed.FeedCardData;

import d.i.c.f_2;
import d.i.c.o;

/**
 * 功能描述: Feed卡片解析器
 */
public class FeedCardParser extends CardParser {

    @Override
    public int getColumnCount() {
        // The span equals the start position, so layoutCards' maxima stay unchanged.
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {

            o jsonObject = cardInfo.getDesc();

            return new f_2().a(jsonObject, FeedCardData.class);
        } catch (Exception e) {
            // Any parse failure returns null, so the card is not cached.
            return null;
        }
    }

    @Override
    public int getRowCount() {
        return getRow();
    }
}
