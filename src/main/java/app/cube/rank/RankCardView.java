/*
 * Methods a ranking card view offers for receiving its title and games.
 */
package app.cube.rank;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.cube.CardView;

import java.util.List;

/**
 * desc : 排行卡片view接口
 */
public interface RankCardView extends CardView {

    void setTitle(String title);

    void setGames(List<GameInfo> games);
}
