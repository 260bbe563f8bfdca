package cube.card.parser;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;

import cube.card.CardParser;

import d.i.c.f_2;
import d.i.c.o;

public class RankCardParser extends CardParser {

    @Override
    public int getColumnCount() {
        // The span equals the start position, so layoutCards' maxima stay unchanged.
        return getColumn();
    }

    @Override
    public BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo) {
        try {
            o jsonObject = cardInfo.getDesc();
            return new f_2().a(jsonObject, RankCardDescInfo.class);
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
