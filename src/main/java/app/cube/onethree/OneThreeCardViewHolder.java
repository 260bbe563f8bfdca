/*
 * View half of the game grid card, created by CubeAdapter through OneThreeCardFactory. On each
 * bind, BaseViewHolder gets a new OneThreeCardPresenter from getPresenter, and that presenter
 * calls the OneThreeView methods here to fill in the title, the games and the action link. Tapping
 * a game starts it through CmGameSdk. Tapping the action text or icon hands its Uri to
 * UriListenerRegistry.
 */
package app.cube.onethree;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.zallazo.ke.R;

import java.util.List;

import app.action.UriListenerRegistry;
import app.base.presenter.BasePresenter;
import app.core.holder.BaseViewHolder;
import app.gamesdk.CmGameSdk;
import app.gamesdk.common.image.ImageLoaderHelper;

/**
 * 游戏宫格卡片viewHolder：标题、动作链接，游戏每行三个
 */
public class OneThreeCardViewHolder extends BaseViewHolder implements OneThreeView {
    public TextView titleView;
    public TextView actionText;
    public ImageView actionIcon;
    public LinearLayout gamesLayout;

    public OneThreeCardViewHolder(@NonNull View itemView) {
        super(itemView);
        // The views are looked up once here and reused on every bind of this holder.
        titleView = itemView.findViewById(R.id.cmgame_sdk_one_three_title);
        actionText = itemView.findViewById(R.id.cmgame_sdk_one_three_action_text);
        actionIcon = itemView.findViewById(R.id.cmgame_sdk_one_three_action_icon);
        gamesLayout = itemView.findViewById(R.id.cmgame_sdk_one_three_games);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns a new presenter each time, since BaseViewHolder calls this on every bind.
        return new OneThreeCardPresenter(this);
    }

    @Override
    public boolean isAttached() {
        return itemView.isAttachedToWindow();
    }

    @Override
    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setGames(List<GameInfo> games) {
        // The holder is reused for other cards, so the previous cells are removed first.
        gamesLayout.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < games.size(); i++) {
            // A new row starts at every third game, and i = 0 always starts the first one: seven
            // games give rows of 3, 3 and 1, and an empty list leaves no rows.
            if (i % 3 == 0) {
                row = new LinearLayout(itemView.getContext());
                gamesLayout.addView(row);
            }
            final GameInfo gameInfo = games.get(i);
            // Inflated against the row without attaching, so the cell gets the row's layout params
            // before addView.
            View cell = LayoutInflater.from(itemView.getContext()).inflate(R.layout.cmgame_sdk_one_three_game_item, row, false);
            ((TextView) cell.findViewById(R.id.cmgame_sdk_one_three_game_name)).setText(gameInfo.getName());
            ImageLoaderHelper.load(itemView.getContext(), gameInfo.getIconUrlSquare(), (ImageView) cell.findViewById(R.id.cmgame_sdk_one_three_game_icon));
            // gameInfo is a separate final variable for each cell, so each listener starts its own
            // game.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CmGameSdk.startGame(gameInfo);
                }
            });
            row.addView(cell);
        }
    }

    @Override
    public void showActionText(String text, final Uri uri) {
        actionText.setText(text);
        actionText.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener, so only the latest Uri is dispatched.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriListenerRegistry.dispatch(uri);
            }
        });
    }

    @Override
    public void showActionIcon(String icon, final Uri uri) {
        ImageLoaderHelper.load(itemView.getContext(), icon, actionIcon);
        actionIcon.setVisibility(View.VISIBLE);
        // As with the text, the listener from the latest call is the one that stays.
        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriListenerRegistry.dispatch(uri);
            }
        });
    }
}
