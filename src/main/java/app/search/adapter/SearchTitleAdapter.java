/*
 * Handles section-title rows (show type 100, the type SearchDataProvider inserts at the head of
 * its lists). It inflates cmgame_sdk_search_title_layout2 and shows the item's name as the title
 * text. The title string therefore travels in the GameInfo name field.
 */
package app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R$id;
import com.cmcm.cmgame.R$layout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.common.recycler.delegate.BaseItemDelegate;

public class SearchTitleAdapter extends BaseItemDelegate {

    @Override
    public int getLayoutId() {
        return R$layout.cmgame_sdk_search_title_layout2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createTitleHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        GameInfo info = (GameInfo) item;
        bindTitle((SearchTitleHolder) viewHolder, info, position);
    }

    public void bindTitle(SearchTitleHolder holder, GameInfo info, int position) {
        // No click handler is set, so title rows only display text. SearchResultAdapter uses this
        // same layout for titles when useAltTitleLayout is false.
        holder.setTitle(info.getName());
    }

    public boolean isTitleItem(GameInfo info, int position) {
        return info.getShowType() == 100;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isTitleItem((GameInfo) item, position);
    }

    public SearchTitleHolder createTitleHolder(View view) {
        return new SearchTitleHolder(view);
    }

    public static class SearchTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SearchTitleHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout must contain cmgame_sdk_tvTitle, otherwise setTitle fails on a
            // null view.
            titleView = itemView.findViewById(R$id.cmgame_sdk_tvTitle);
        }

        public void setTitle(String title){
            titleView.setText(title);
        }
    }

}
