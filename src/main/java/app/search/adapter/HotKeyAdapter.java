/*
 * Handles hot-keyword chips (show type 101, built by SearchDataProvider.getHotKeywords from the
 * comma-separated keywords). Each chip shows the keyword, which is stored in the item's name
 * field. Tapping a chip records the click and passes that name to the activity's c() method.
 */
package app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R$id;
import com.cmcm.cmgame.R$layout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.CmSearchActivity;

import app.analytics.click.ClickTracker;
import app.gamesdk.common.recycler.delegate.BaseItemDelegate;

public class HotKeyAdapter extends BaseItemDelegate {

    /**
     * May be null; the click handler checks it, and without an activity a tap is only tracked.
     */
    public CmSearchActivity searchActivity;
    public HotKeyAdapter(CmSearchActivity activity){
        searchActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R$layout.cmgame_sdk_search_hotkey_layout;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createHotKeyHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        GameInfo info = (GameInfo) item;
        bindHotKey((HotKeyHolder) viewHolder, info, position);
    }

    public void bindHotKey(HotKeyHolder holder, GameInfo info, int position) {
        // The keyword travels in the GameInfo name field, and no icon or game id is used for these
        // rows.
        holder.keyView.setText(info.getName());
        holder.keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // The tap is tracked first, so it is recorded even when there is no activity to
                // pass the keyword to.
                if(searchActivity!=null) {
                    searchActivity.c(info.getName());
                }
            }
        });
    }

    public boolean isHotKeyItem(GameInfo info, int position) {
        return info.getShowType() == 101;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isHotKeyItem((GameInfo) item, position);
    }

    public HotKeyHolder createHotKeyHolder(View view) {
        return new HotKeyHolder(view);
    }

    public static class HotKeyHolder extends RecyclerView.ViewHolder {
        public TextView keyView;

        public HotKeyHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R$id.keyBtn);
        }
    }
}
