/*
 * Horizontal quit-game list: a RecyclerView with a horizontal LinearLayoutManager inside a
 * HorizontalScrollView, fed by a GameListAdapter. setShowData replaces the stored ids and hands
 * them to the adapter. An item click forwards its game id to the GameStartCallback if one is set.
 */
package app.gamesdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.ke.R;

import app.gamesdk.quit.adapter.GameListAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuitGameScrollView extends HorizontalScrollView {

    public GameListAdapter adapter = new GameListAdapter();
    public List<String> gameIds = new ArrayList<>();
    public GameStartCallback gameStartListener = null;

    public QuitGameScrollView(@NonNull Context context) {
        this(context, null);
    }

    public QuitGameScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The scroll bar is hidden, and the inflated layout is attached to this view.
        setHorizontalScrollBarEnabled(false);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_quit_game_list_hor_layout, this, true);
        RecyclerView quitListView = root.findViewById(R.id.cmgame_sdk_rcv_quit_hor_list);

        adapter.setItemClickListener(new GameListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String gameId) {
                // The listener is read at click time, so one set after construction still receives
                // clicks.
                if (gameStartListener != null) {
                    gameStartListener.onGameStart(gameId);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        quitListView.setLayoutManager(layoutManager);
        quitListView.setAdapter(adapter);
    }

    public final void refreshList() {
        adapter.setData(gameIds);
    }

    public void setGameStartListener(GameStartCallback gameStartListener) {
        this.gameStartListener = gameStartListener;
    }

    public void setShowData(List<String> gameList) {
        // A null or empty list keeps the old ids, but the adapter is refreshed anyway.
        if (gameList != null && gameList.size() > 0) {
            gameIds.clear();
            gameIds.addAll(gameList);
        }
        refreshList();
    }
}
