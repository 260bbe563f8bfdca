/*
 * Maps view type strings to one shared parser instance each, and walks a list of layout entries:
 * it positions each card, parses and caches it, and widens the cube's extent. layoutCards is
 * static synchronized, and the tab parsers call it again from inside parseCard on the same thread,
 * which the reentrant monitor allows. The final extent reaches the caller through SizeCallback,
 * column first, then row. A parser's row and column fields are overwritten by every card of its
 * view type.
 */
package cube.card;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import app.gamesdk.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 卡片注册器，负责统筹所有卡片的位置标注和解析
 */
public class CardRegistry {


    /**
     * 注册的卡片，key=卡片类型，value=解析器对象
     */
    public static Map<String, CardParser> parsers = new HashMap<>();

    /**
     * 布局cube里边的卡片编排信息
     *
     * @param colCard     当前列
     * @param rowCard     当前行
     * @param sourceId    资源位
     * @param layoutCards 需要布局的卡片
     */
    public synchronized static void layoutCards(int colCard, int rowCard, String sourceId, List<CubeLayoutInfo> layoutCards, SizeCallback callback) {

        // An empty list returns without calling the callback, so the caller's counts are left as
        // they were.
        if (ListUtils.isEmpty(layoutCards)) {
            return;
        }

        int maxRow = rowCard;
        int maxCol = colCard;

        for (CubeLayoutInfo card : layoutCards) {
            String view = card.getView();
            // Entries whose view has no registered parser are skipped and do not change the
            // extent.
            CardParser parser = parsers.get(view);
            if (parser != null) {
                // sub_tab cards start at the original row and the widest column so far, placing
                // them beside earlier cards; others start at the tallest row so far and the
                // original column, stacking them below. Example: starting at (0,0), after a card
                // reporting row count 2, a regular card starts at row 2, column 0.
                if ("sub_tab".equals(card.getView())) {
                    parser.setRow(rowCard);
                    parser.setColumn(maxCol);
                } else {
                    parser.setRow(maxRow);
                    parser.setColumn(colCard);
                }
                parser.cacheCard(sourceId, card);
                int column = parser.getColumnCount();
                if (column > maxCol) { // 计算本列数列最大值
                    maxCol = column;
                }

                int row = parser.getRowCount();
                if (row > maxRow) { // 计算本行行的最大值
                    maxRow = row;
                }
            }
        }
        // Each total is the maximum of the start value and every card's reported count, so it is
        // never below colCard or rowCard.
        if (callback != null) {
            callback.onColumnCount(maxCol);
            callback.onRowCount(maxRow);
        }
    }


    /**
     * 注册卡片解析器
     *
     * @param layout 对应的数据类型，json的key类型
     * @param parser 卡片解析器
     */
    public static synchronized void register(String layout, CardParser parser) {
        parsers.put(layout, parser);
    }

    /**
     * 卡片编排接口对cube的影响接口类
     */
    public interface SizeCallback {
        /**
         * 布局后产生cube的最大行
         */
        void onRowCount(int row);


        /**
         * 布局后产生cube的最大列
         */
        void onColumnCount(int column);
    }
}
