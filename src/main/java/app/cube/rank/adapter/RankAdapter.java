/*
 * Binds the games ranked after the top three to rows that show a rank, a name and an icon. The
 * rank is the list position plus four, so the first row shows 4. setItems replaces the whole list
 * and redraws it. tabId and templateId are sent with each click report. A click on a row whose
 * game has a name, and that isn't a fast repeat, launches the game and then reports its name with
 * the two ids.
 */
package app.cube.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrodor.sdk.event.ReportHelper;
import com.zallazo.ke.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

import app.gamesdk.common.image.ImageLoaderHelper;
import app.gamesdk.util.ClickUtils;

/**
 * desc : 排行卡片领奖台之后的游戏列表，名次从4开始
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ItemHolder> {
    /**
     * The adapter owns this list: setItems copies the given games into it, so later changes to the
     * caller's list don't show until setItems is called again.
     */
    private final List<GameInfo> items = new ArrayList<>();
    private String tabId;
    private String templateId;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * The list is cleared before adding, so it is replaced, not appended to. A null list would
     * throw from addAll after the old items are already gone.
     */
    public void setItems(List<GameInfo> games) {
        items.clear();
        items.addAll(games);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_ranking_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final GameInfo gameInfo = items.get(position);
        // Position 0 shows rank 4, and position 5 shows rank 9.
        holder.rankView.setText(String.valueOf(position + 4));
        holder.nameView.setText(gameInfo.getName());
        ImageLoaderHelper.load(holder.iconView.getContext(), gameInfo.getIconUrlSquare(), holder.iconView);
        // The listener captures this row's game, so a recycled holder gets a fresh listener on
        // every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with no name are ignored, and ClickUtils.isFastClick filters rapid repeats;
                // in both cases there is no launch and no report.
                if (TextUtils.isEmpty(gameInfo.getName()) || ClickUtils.isFastClick()) {
                    return;
                }
                ClickUtils.launch(gameInfo, null);
                // tabId and templateId are read when the click happens, so values set after
                // binding are the ones sent, and they stay null if never set.
                new ReportHelper().report(gameInfo.getName(), tabId, templateId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final ImageView iconView;
        final TextView nameView;

        ItemHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.cmgame_sdk_rank_item_num);
            iconView = itemView.findViewById(R.id.cmgame_sdk_rank_item_icon);
            nameView = itemView.findViewById(R.id.cmgame_sdk_rank_item_name);
        }
    }
}
