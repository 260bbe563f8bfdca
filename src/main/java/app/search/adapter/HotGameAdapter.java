/*
 * Handles hot-game tiles (show type 102, the type SearchDataProvider.getHotGames assigns).
 * bindHotGame shows the icon and name and builds one report event. It reports an exposure on bind.
 * A click reports a click and launches the bound GameInfo directly with the same event. Unlike the
 * search-result rows, the click report here is sent even when the query is null.
 */
package app.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R$id;
import com.cmcm.cmgame.R$layout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.CmSearchActivity;

import app.analytics.click.ClickTracker;
import app.gamesdk.common.image.ImageLoader;
import app.gamesdk.common.recycler.delegate.BaseItemDelegate;
import com.belrodor.sdk.event.ReportManager;
import app.gamesdk.util.ClickUtils;

public class HotGameAdapter extends BaseItemDelegate {

    /**
     * Read through o() on each bind, so it must be non-null before rows are bound.
     */
    public CmSearchActivity searchActivity;
    public HotGameAdapter(CmSearchActivity activity){
        searchActivity = activity;
    }
    @Override
    public int getLayoutId() {
        return R$layout.cmgame_sdk_search_hotgame_layout;
    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createHotGameHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        GameInfo info = (GameInfo) item;
        bindHotGame((HotGameHolder) viewHolder, info, position);
    }

    public void bindHotGame(HotGameHolder holder, final GameInfo info, int position) {

        // without a section title the first row is the title item, so the reported position skips it
        String title = "";
        // In the list from getHotGames the title sits at position 0, so the first game at position
        // 1 reports 0.
        int itemPos = position;
        if(TextUtils.isEmpty(title)){
            itemPos -= 1;
        }
        // A null value selects favorite_page, and the value is still passed unchanged to both
        // reports.
        final String query = searchActivity.o();
        String reportPage = query!=null?"search_page":"favorite_page";
        // Built once per bind and captured by the listener, so the exposure and click reports
        // carry the same page, version and position values.
        final ReportManager.ReportEvent event = new ReportManager.ReportEvent(reportPage,"", "v2",itemPos,0);

        ImageLoader.loadImage(holder.iconView.getContext(), info.getIconUrlSquare(),holder.iconView);
        holder.titleView.setText(info.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                ReportManager.getInstance().reportClick(info.getGameId(),query, info.getTypeTagList(),event.page, event.title, event.version, event.column,  event.row);
                // Passes the event to launchGame, whereas GameSearchAdapter launches with a null
                // event.
                ClickUtils.launchGame(info,event);

            }
        });
        ReportManager.getInstance().reportExposure(info.getGameId(),query, info.getTypeTagList(),event.page, event.title, event.version, event.column,  event.row);
    }

    public boolean isHotGame(GameInfo info, int position) {
        return info.getShowType() == 102;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isHotGame((GameInfo) item, position);
    }

    public HotGameHolder createHotGameHolder(View view) {
        return new HotGameHolder(view);
    }

    public static class HotGameHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;

        public HotGameHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R$id.game_icon_img);
            titleView = itemView.findViewById(R$id.game_title_tv);
            TextView playView = itemView.findViewById(R$id.play_btn);
        }
    }
}
