/*
 * Vertical quit-game panel with two fixed game slots. setShowData replaces the id list, and
 * bindGames fills slot one and slot two from GameInfoLoader.getGameInfo according to the list
 * index. Clicks on a slot's row or its start button are tracked, then that slot's id is passed to
 * the GameStartCallback. Only the first two ids are rendered; the rest are ignored.
 */
package app.gamesdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallazo.ke.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.common.image.ImageLoaderHelper;
import lib.trace.agent.webview.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直方向排列的退出游戏推荐游戏列表
 */

public class QuitGameListView extends LinearLayout implements View.OnClickListener {

    public ViewGroup itemOneLayout;
    public ImageView iconOne;
    public TextView nameOne;
    public TextView descOne;
    public TextView startBtnOne;

    public ViewGroup itemTwoLayout;
    public ImageView iconTwo;
    public TextView nameTwo;
    public TextView descTwo;
    public TextView startBtnTwo;

    /**
     * Ordered ids: index 0 feeds slot one and index 1 feeds slot two, and onClick reads them by
     * the same indexes.
     */
    public List<String> gameIds = new ArrayList<>();
    /**
     * Null until set; while it is null, clicks are tracked but not passed on.
     */
    public GameStartCallback gameStartListener = null;

    public QuitGameListView(@NonNull Context context) {
        this(context, null);
    }

    public QuitGameListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflated into and attached to this view, so the returned root is this layout and the
        // lookups search its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_quit_game_list_ver_layout, this, true);
        itemOneLayout = root.findViewById(R.id.cmgame_sdk_game_item_one_layout);
        iconOne = root.findViewById(R.id.cmgame_sdk_iv_quit_game_icon);
        nameOne = root.findViewById(R.id.cmgame_sdk_tv_quit_game_name);
        descOne = root.findViewById(R.id.cmgame_sdk_tv_quit_game_desc);
        startBtnOne = root.findViewById(R.id.cmgame_sdk_tv_quit_game_start_btn);
        itemTwoLayout = root.findViewById(R.id.cmgame_sdk_game_item_two_layout);
        iconTwo = root.findViewById(R.id.cmgame_sdk_iv_quit_game_icon2);
        nameTwo = root.findViewById(R.id.cmgame_sdk_tv_quit_game_name2);
        descTwo = root.findViewById(R.id.cmgame_sdk_tv_quit_game_desc2);
        startBtnTwo = root.findViewById(R.id.cmgame_sdk_tv_quit_game_start_btn2);

        // A slot's row and its button share one listener, so both start the same game.
        itemOneLayout.setOnClickListener(this);
        itemTwoLayout.setOnClickListener(this);
        startBtnOne.setOnClickListener(this);
        startBtnTwo.setOnClickListener(this);
    }

    public final void bindGames() {
        // With no ids, nothing is rebound and the previous contents stay.
        if (gameIds.size() <= 0) return;
        // Slot two starts hidden and becomes visible only if the second id resolves. Slot one is
        // made visible here but is never hidden.
        itemTwoLayout.setVisibility(GONE);

        for (int i = 0; i < gameIds.size(); i++) {
            // An id with no info is skipped but still keeps its index. For example, with ids [x,
            // y] and x unknown, slot one keeps its old content and slot two shows y.
            GameInfo gameInfo = GameInfoLoader.getGameInfo(gameIds.get(i));
            if (gameInfo != null) {
                if (i == 0) {
                    itemOneLayout.setVisibility(VISIBLE);
                    ImageLoaderHelper.load(getContext(), gameInfo.getIconUrlSquare(), iconOne);
                    nameOne.setText(gameInfo.getName());
                    descOne.setText(gameInfo.getSlogan());
                } else if (i == 1) {
                    itemTwoLayout.setVisibility(VISIBLE);
                    ImageLoaderHelper.load(getContext(), gameInfo.getIconUrlSquare(), iconTwo);
                    nameTwo.setText(gameInfo.getName());
                    descTwo.setText(gameInfo.getSlogan());
                } else {
                    // 不需要展示全部的游戏
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        // Slot one uses index 0 and slot two uses index 1; bindGames shows slot two only when a
        // second id resolved.
        if (v.getId() == R.id.cmgame_sdk_tv_quit_game_start_btn ||
                v.getId() == R.id.cmgame_sdk_game_item_one_layout) {
            if (gameStartListener == null) return;
            gameStartListener.onGameStart(gameIds.get(0));
        } else if (v.getId() == R.id.cmgame_sdk_tv_quit_game_start_btn2 ||
                v.getId() == R.id.cmgame_sdk_game_item_two_layout) {
            if (gameStartListener == null) return;
            gameStartListener.onGameStart(gameIds.get(1));
        }
    }

    /**
     * 设置游戏启动监听
     */
    public void setGameStartListener(GameStartCallback gameStartListener) {
        this.gameStartListener = gameStartListener;
    }

    public void setShowData(List<String> gameList) {
        // A null or empty list keeps the previous ids, but bindGames still runs.
        if (gameList != null && gameList.size() > 0) {
            gameIds.clear();
            gameIds.addAll(gameList);
        }
        bindGames();
    }

}
