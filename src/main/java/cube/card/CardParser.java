/*
 * Base for card parsers: layout code first sets the card's starting row and column, then calls
 * cacheCard, then reads getRowCount and getColumnCount to learn where the card ends. cacheCard
 * drops an empty resource ID, a null layout entry or one without an ID, hands the rest to the
 * subclass's parseCard and stores any non-null result in CardDataCache under resource ID and card
 * ID. The order matters because subclasses read row and column inside parseCard.
 */
package cube.card;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * 功能描述: 数据解析器，所有需要注册，解析和使用的卡片都需要继承本类，分为两个方面: 1.数据解析触发 2.卡片位置设置和查询
 */
public abstract class CardParser {

    /**
     * 当前行
     */
    public int row;
    /**
     * 当前列
     */
    public int column;

    /**
     * 获取当前列
     */
    public int getColumn() {
        return column;
    }

    /**
     * 设置当前列
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * 获取列跨度，子类实现，表示当前卡片在cube布局中需要占据组成列数
     */
    public abstract int getColumnCount();

    /**
     * 解析卡片数据并按资源位和卡片ID缓存
     *
     * @param resourceId 资源位
     * @param cardInfo   卡片布局信息
     */
    public void cacheCard(String resourceId, CubeLayoutInfo cardInfo) {
        // With no resource position there is no cache bucket to store into, so nothing is parsed.
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getId())) {
            BaseCardDescInfo card = parseCard(resourceId, cardInfo);
            // A null result marks a failed or empty card; nothing is stored, so any card cached
            // earlier under the same ID stays.
            if (card != null) {
                CardDataCache.getInstance().put(resourceId, cardInfo.getId(), card);
            }
        }
    }

    /**
     * 实现子类解析
     *
     * @param resourceId 渠道
     * @param cardInfo   卡片布局信息
     * @return 解析后的数据
     */
    public abstract BaseCardDescInfo parseCard(String resourceId, CubeLayoutInfo cardInfo);

    /**
     * 设置卡片行
     */
    public void setRow(int row) {
        this.row = row;
    }

    /**
     * 获取行跨度，子类实现，表示当前卡片在cube布局中需要占据组成行数
     */
    public abstract int getRowCount();

    /**
     * 获取卡片行
     *
     * @return rows
     */
    public int getRow() {
        return row;
    }
}
