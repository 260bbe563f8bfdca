/*
 * Builds the GameInfo lists that the search delegates draw. Each entry gets the show type its
 * delegate matches: 0 for related results, 102 for hot games, 101 for hot keywords and 100 for
 * section titles. Games are looked up in GameAdCache by id, and ids with no cached info are
 * skipped. The keyword source is a static string shared by all instances, so setKeywords must run
 * before getHotKeywords for its value to appear.
 */
package app.search.adapter;

import android.content.Context;

import com.cmcm.cmgame.R$string;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import game.ad.GameAdCache;

import java.util.ArrayList;
import java.util.List;

public class SearchDataProvider {
    /**
     * Shared static state; setKeywords ignores null, so split below never sees null.
     */
    public static String keywords = "";
    public static void setKeywords(String key){
        if(key!=null){
            keywords = key;
        }
    }

    /**
     * Returns null when the cache has no related games for the key. When games exist but none
     * resolve, it returns an empty list instead, so callers must handle both cases.
     */
    public ArrayList<GameInfo> searchRelatedGames(String key) {
        List<CmRelatedGameBean> gameList = GameAdCache.getRelatedGames(key);
        if (gameList != null && gameList.size() > 0) {
            ArrayList<GameInfo> infoList = new ArrayList<>();
            for (int i = 0; i < gameList.size(); i++) {
                CmRelatedGameBean item = gameList.get(i);
                GameInfo info = GameAdCache.getGameInfo(item.getGameId());
                if (info == null) {
                    continue;
                }
                info.setShowType(0);
                infoList.add(info);
            }
            return infoList;
        }

        return null;
    }

    /**
     * Hot games are the related games configured under the 'search_page' key, at most four.
     */
    public List<GameInfo> getHotGames(Context cxt) {
        ArrayList<GameInfo> hotGames = new ArrayList<>();
        List<CmRelatedGameBean> gameList = GameAdCache.getRelatedGames("search_page");
        if (gameList == null || gameList.isEmpty()) {
            return hotGames;
        }

        // Caps the list at four: six related games give indices 0 to 3. Uncached ids among those
        // four are not replaced by later entries, so fewer than four games may appear.
        int count = Math.min(gameList.size(), 4);
        for (int i = 0; i < count; i++) {
            CmRelatedGameBean item = gameList.get(i);
            GameInfo info = GameAdCache.getGameInfo(item.getGameId());
            if (info == null) {
                continue;
            }
            info.setShowType(102);
            hotGames.add(info);
        }

        if (!hotGames.isEmpty()) {
            //must has at least one game to show
            GameInfo titleInfo = new GameInfo();
            titleInfo.setShowType(100);
            titleInfo.setName(cxt.getString(R$string.cmgame_sdk_search_hotgame));
            // Inserting at index 0 puts the title row before the games, which is why the game
            // delegates report position minus one.
            hotGames.add(0, titleInfo);
        }
        return hotGames;
    }

    /**
     * Hot keywords come from the comma separated keywords set through setKeywords.
     */
    public List<GameInfo> getHotKeywords(Context cxt) {
        // For example, "a,b,c" gives three keyword rows plus a title. An empty string still splits
        // into one empty element, giving a title and one blank keyword.
        String[] rankKeys = keywords.split(",");//原数据以“,”分割

        ArrayList<GameInfo> list = new ArrayList<>();
        for (int i = 0; i < rankKeys.length; i++) {
            GameInfo keywordsInfo = new GameInfo();
            keywordsInfo.setName(rankKeys[i]);
            keywordsInfo.setShowType(101);
            list.add(keywordsInfo);
        }

        if (!list.isEmpty()) {
            //must has at least one keyword to show
            GameInfo titleInfo = new GameInfo();
            titleInfo.setShowType(100);
            titleInfo.setName(cxt.getString(R$string.cmgame_sdk_search_hotkey));
            list.add(0, titleInfo);
        }
        return list;
    }
}
