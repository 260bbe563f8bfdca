/*
 * Handles list rows whose GameInfo has show type -1: isForViewType claims them, getLayoutId
 * supplies the empty-search layout, and createViewHolder wraps the inflated view in an
 * EmptyHolder. On binding, the item and holder are cast and passed to bindEmptyItem, which does
 * nothing here, so the row shows only its static layout.
 */
package app.search.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R$layout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.common.recycler.delegate.BaseItemDelegate;

public class EmptyAdapter extends BaseItemDelegate {


    @Override
    public int getLayoutId() {
        return R$layout.cmgame_sdk_search_empty_layout;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createEmptyHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        GameInfo info = (GameInfo) item;
        // The holder cast holds only for holders made by createEmptyHolder, and an item that is
        // not a GameInfo fails the cast on the line above.
        bindEmptyItem((EmptyHolder) viewHolder, info, position);
    }

    /**
     * Left empty so the layout is shown unchanged; override it to fill the row from the item.
     */
    public void bindEmptyItem(EmptyHolder holder, GameInfo info, int position) {
    }

    public boolean isEmptyItem(GameInfo info, int position) {
        return info.getShowType() == -1;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isEmptyItem((GameInfo) item, position);
    }

    public EmptyHolder createEmptyHolder(View view) {
        return new EmptyHolder(view);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
