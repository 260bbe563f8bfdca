/*
 * Handles game rows (show type 0) on the search screen. bindGameItem fills the icon, name, joined
 * tags and slogan, reports an exposure, and sets a click handler. On click, the handler reports a
 * click only when a query is present, then goes through openGame to launchFirstGame. That path
 * loads the game again by id through GameInfoLoader instead of using the bound GameInfo, and shows
 * a toast when nothing comes back. searchActivity is read on every bind, so it must be set before
 * any row is bound.
 */
package app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R$id;
import com.cmcm.cmgame.R$layout;
import com.cmcm.cmgame.R$string;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.CmSearchActivity;

import app.analytics.click.ClickTracker;
import app.gamesdk.common.image.ImageLoader;
import app.gamesdk.common.recycler.delegate.BaseItemDelegate;
import app.gamesdk.game.GameInfoLoader;
import com.belrodor.sdk.event.ReportManager;
import app.gamesdk.util.ClickUtils;
import app.gamesdk.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GameSearchAdapter extends BaseItemDelegate {

    /**
     * Its o() result is read in bindGameItem as the query, so a null activity throws as soon as a
     * row is bound.
     */
    public CmSearchActivity searchActivity;
    public GameSearchAdapter(CmSearchActivity activity){
        searchActivity = activity;
    }
    @Override
    public int getLayoutId() {
        return R$layout.cmgame_sdk_search_item_layout;
    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createGameItemHolder(view);
    }

    /**
     * Wraps the id in a one-element list for GameInfoLoader. In the callback the first loaded
     * GameInfo is launched with a null report event, and an empty result shows the not-supported
     * toast through the passed context.
     */
    public final void launchFirstGame(final Context context,final String id){
        GameInfoLoader.loadGameInfos(new ArrayList<String>(1){{
            add(id);
        }}, new GameInfoLoader.GameListCallback() {
            @Override
            public void onGameListLoaded(List<GameInfo> list) {
                if(ListUtils.isNotEmpty(list)) {
                    ClickUtils.launchGame(list.get(0), null);
                } else {
                    Toast.makeText(context,context.getString(R$string.cmgame_sdk_not_support_game), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        GameInfo info = (GameInfo) item;
        bindGameItem((GameItemHolder) viewHolder, info, position);
    }

    public void bindGameItem(GameItemHolder holder,final GameInfo info, int position) {
        // A null result sets the page to favorite_page and skips the click report below, but the
        // exposure report still receives the null query.
        final String query = searchActivity.o();
        ImageLoader.loadImage(holder.iconView.getContext(), info.getIconUrlSquare(),holder.iconView);
        holder.titleView.setText(info.getName());
        StringBuilder strB = new StringBuilder();
        // Joins the tags with " | " and no separator at the end, so [Puzzle, Casual] becomes
        // "Puzzle | Casual"; getTypeTagList must not return null here.
        for (int i = 0; i < info.getTypeTagList().size(); i++) {
            strB.append(info.getTypeTagList().get(i));
            if( i < info.getTypeTagList().size() -1){
                strB.append(" | ");
            }
        }
        // without a section title the first row is the title item, so the reported position skips it
        String title = "";
        // Because title is the empty literal, the decrement always runs, and a row bound at
        // position 3 reports 2.
        int itemPos = position;
        if(TextUtils.isEmpty(title)){
            itemPos -= 1;
        }
        final String reportPage = query!=null?"search_page":"favorite_page";
        final ReportManager.ReportEvent event = new ReportManager.ReportEvent(reportPage,"", "v2",0,itemPos);
        holder.tagView.setText(strB);
        holder.descView.setText(info.getSlogan());
        // The listener captures query, event and info as finals, so a click reports the values
        // from the bind that created it.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if(query!=null){
                    ReportManager.getInstance().reportClick(info.getGameId(),query, info.getTypeTagList(),event.page, event.title, event.version, event.column,  event.row);
                }
                // Launches through openGame and launchFirstGame, so the game is loaded again by id
                // before it starts.
                openGame(GameSearchAdapter.this,holder.itemView.getContext(),info.getGameId());
            }
        });
        // Runs on every bind, so a row that is scrolled away and rebound is reported again.
        ReportManager.getInstance().reportExposure(info.getGameId(),query, info.getTypeTagList(),event.page, event.title, event.version, event.column,  event.row);
    }

    public static void openGame(GameSearchAdapter adapter,Context context, String gameId) {
        adapter.launchFirstGame(context, gameId);
    }



    public boolean isGameItem(GameInfo info, int position) {
        return info.getShowType() == 0;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isGameItem((GameInfo) item, position);
    }

    public GameItemHolder createGameItemHolder(View view) {
        return new GameItemHolder(view);
    }

    /**
     * Looks up the child views once, so that binding does not repeat findViewById calls.
     */
    public static class GameItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView tagView;
        public TextView descView;
        public GameItemHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R$id.game_icon_img);
            titleView = itemView.findViewById(R$id.game_title_tv);
            tagView = itemView.findViewById(R$id.game_tag_tv);
            descView = itemView.findViewById(R$id.game_desc_tv);
            TextView playView = itemView.findViewById(R$id.play_btn);
        }
    }
}
