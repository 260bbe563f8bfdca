/*
 * Two-level cache of parsed cards: the outer map is keyed by resource-position ID, and each value
 * is a CardBucket keyed by card ID. put creates the bucket on demand through ensureGroup, get
 * returns null when either level is missing, and removeGroup drops every card of one resource
 * position at once. The shared instance lives in the nested holder class, which builds it when the
 * holder is first loaded; both map levels are plain HashMaps with no locking.
 */
package cube.card;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: cube中使用的卡片缓存，使用单例模式处理
 */
public class CardDataCache {


    /**
     * 内部静态类实现单例
     */
    public static final class SingletonHolder {
        public static final CardDataCache INSTANCE = new CardDataCache();

        public static CardDataCache getInstance() {
            return INSTANCE;
        }

    }

    /**
     * 获取单例
     */
    public static CardDataCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 存储卡片数据，按照资源位ID划分bucket
     */
    public Map<String, CardBucket> cards = new HashMap<>();


    public CardDataCache() {
    }

    /**
     * 获取卡片对象
     *
     * @param sourceId 资源位
     * @param cardId   卡片ID
     */
    @Nullable
    public <T extends BaseCardDescInfo> T get(String sourceId, String cardId) {
        CardBucket bucket = cards.get(sourceId);
        if (bucket != null) {
            // T is inferred by the caller and the cast inside CardBucket is unchecked, so asking
            // for the wrong subtype fails with ClassCastException where the caller uses the
            // result, not here.
            return bucket.get(cardId);
        } else {
            return null;
        }
    }

    /**
     * 删除一个渠道Bucket
     */
    public void removeGroup(String resourceId) {
        cards.remove(resourceId);
    }

    /**
     * 存储卡片对象
     *
     * @param sourceId 资源位
     * @param cardId   卡片ID
     * @param card     卡片
     */
    public <T extends BaseCardDescInfo> void put(String sourceId, String cardId, T card) {
        // After this call a bucket exists for sourceId, so a repeated cardId under the same
        // resource position replaces the earlier card.
        ensureGroup(sourceId);
        CardBucket bucket = cards.get(sourceId);
        if (bucket != null) {
            bucket.put(cardId, card);
        }
    }

    /**
     * 保证每个资源位上存在一个缓存桶来记录卡片信息
     */
    public final void ensureGroup(String sourceId) {
        // An existing bucket is kept rather than replaced, so cards already cached under this
        // resource position survive.
        if (cards.containsKey(sourceId)) {
            return;
        }
        cards.put(sourceId, new CardBucket());
    }
}
