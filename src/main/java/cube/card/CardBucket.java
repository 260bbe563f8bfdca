package cube.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 工具类，实现map的嵌套，说明这个地方不是线程安全的，支持存取数据
 */
public class CardBucket {

    /**
     * 存储卡片数据
     */
    public Map<String, BaseCardDescInfo> cards = new HashMap<>();

    /**
     * 获取卡片
     *
     * @param id 卡片ID
     * @param <T> 继承自基础卡片的实现元素
     * @return 返回对应的卡片数据
     */
    public <T extends BaseCardDescInfo> T get(String id) {
        BaseCardDescInfo descInfo = cards.get(id);
        if (descInfo != null) {
            // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
            // result, not here.
            return (T) descInfo;
        }
        return null;
    }

    /**
     * 存储卡片
     *
     * @param id 卡片ID
     * @param card 卡片
     * @param <T> 继承自基础卡片的实现元素
     */
    public <T extends BaseCardDescInfo> void put(String id, T card) {
        // The same ID replaces the stored card.
        cards.put(id, card);
    }
}
