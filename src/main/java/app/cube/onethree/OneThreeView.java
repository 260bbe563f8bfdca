/*
 * Lists what the game grid card's presenter can do to its view: check whether it is attached, hide
 * the card, and fill in the title, the games and the action link.
 */
package app.cube.onethree;

import android.net.Uri;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.cube.CardView;

import java.util.List;

/**
 * 游戏宫格卡片view接口
 */
public interface OneThreeView extends CardView {

    boolean isAttached();

    void hide();

    void setTitle(String title);

    void setGames(List<GameInfo> games);

    void showActionText(String text, Uri uri);

    void showActionIcon(String icon, Uri uri);
}
