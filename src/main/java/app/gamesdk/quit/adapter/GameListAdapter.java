/*
 * The quit page's recommended games. setData turns ids into GameInfo through GameInfoLoader's
 * shared catalogue, keeping their order and dropping unknown ids, then redraws. Each row shows the
 * icon via ImageLoaderHelper and the name. A click hands the game id to the listener set with
 * setItemClickListener, if there is one.
 */
package app.gamesdk.quit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.ke.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.common.image.ImageLoaderHelper;
import app.gamesdk.data.GameInfoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出页横向推荐游戏列表：图标和名称，点击启动该游戏。
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {
    private final List<GameInfo> games = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(String gameId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cmgame_sdk_iv_quit_game_icon);
            name = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_name);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 缓存里没有的游戏不显示
    public void setData(List<String> gameIds) {
        games.clear();
        for (String gameId : gameIds) {
            // When the catalogue isn't cached yet, getGameInfo fetches it with a blocking request,
            // so the first call can wait on the network on the calling thread.
            GameInfo gameInfo = GameInfoLoader.getGameInfo(gameId);
            if (gameInfo != null) {
                games.add(gameInfo);
            }
        }
        // The list is rebuilt in full, so a duplicate id shows twice.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_quit_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameInfo gameInfo = games.get(position);
        ImageLoaderHelper.load(holder.itemView.getContext(), gameInfo.getIconUrlSquare(), holder.icon);
        holder.name.setText(gameInfo.getName());
        // The listener field is read when the click happens, so a listener set after binding still
        // gets clicks; with none set, the click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(gameInfo.getGameId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
