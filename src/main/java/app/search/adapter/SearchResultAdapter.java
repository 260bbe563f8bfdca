/*
 * Standalone RecyclerView adapter for search results. It holds a flat GameInfo list in which rows
 * of show type 100 are section titles and the rest are game rows. setResults replaces the list and
 * redraws everything, and getItemViewType passes the show type through unchanged.
 * onCreateViewHolder maps 100 to a title holder and any other type to a game-row holder. Binding a
 * game row finds its section title and builds a report event from it, then reports an exposure. A
 * click notifies the listener, reports the click when a query is set, and launches the game.
 */
package app.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R$id;
import com.cmcm.cmgame.R$layout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.analytics.click.ClickTracker;
import app.gamesdk.common.image.ImageLoader;
import com.belrodor.sdk.event.ReportManager;
import app.gamesdk.util.ClickUtils;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGameClickListener {
        void onGameClick(GameInfo info);
    }
    /**
     * setResults copies the elements into this list, so later adds or removes on the caller's list
     * do not change the adapter.
     */
    public ArrayList<GameInfo> items = new ArrayList<>();
    /**
     * Starts as "", so reporting is on by default; setResults can set it to null, which switches
     * rows to favorite_page and drops click reports.
     */
    public String query;
    /**
     * True picks cmgame_sdk_search_title_layout for title rows, and false picks
     * cmgame_sdk_search_title_layout2.
     */
    public boolean useAltTitleLayout;
    public OnGameClickListener listener;

    public SearchResultAdapter(boolean useAltTitleLayout, OnGameClickListener listener){
        this.query = "";
        this.items = new ArrayList<>();
        this.listener = listener;
        this.useAltTitleLayout = useAltTitleLayout;
    }
    /**
     * A null list is ignored, which leaves the previous items and query in place.
     */
    public void setResults(ArrayList<GameInfo> gameList,String query){
        if(gameList==null){
            return;
        }
        this.query = query;
        items.clear();
        items.addAll(gameList);
        notifyDataSetChanged();
    }
    // name of the nearest title item at or before pos, or "" if there is none
    public final String findTitleBefore(int pos){
        // Walks backwards from pos, including pos itself. pos must be below the list size, and -1
        // returns "" without reading the list.
        int i = pos;
        while(i>=0){
            if ( items.get(i).getShowType() == 100) {
                return items.get(i).getName();
            }
            i--;
        }
        return "";
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getShowType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GameInfo info = items.get(position);
        // Branches on the holder class, which onCreateViewHolder chose from the row's show type.
        if(holder instanceof ResultTitleHolder) {
            ResultTitleHolder titleHolder = (ResultTitleHolder) holder;
            ResultTitleHolder.getTitleView(titleHolder).setText(info.getName());
        } else if(holder instanceof ResultItemHolder) {
            final ResultItemHolder itemHolder = (ResultItemHolder) holder;
            ImageLoader.loadImage(ResultItemHolder.getIconView(itemHolder).getContext(), info.getIconUrlSquare(),ResultItemHolder.getIconView(itemHolder));
            ResultItemHolder.getTitleView(itemHolder).setText(info.getName());
            StringBuilder strB = new StringBuilder();
            for (int i = 0; i < info.getTypeTagList().size(); i++) {
                strB.append(info.getTypeTagList().get(i));
                if( i < info.getTypeTagList().size() -1){
                    strB.append(" | ");
                }
            }
            // Reads the position from the holder, and it is used both for the title lookup and for
            // the reported row.
            int itemPos = holder.getAdapterPosition();
            String title = findTitleBefore(itemPos);
            // With a title before the row, the position drops by one for it: [title, g, g] reports
            // row 2 as 1 with the title's name, while [g, g] reports row 1 as 1.
            if(!TextUtils.isEmpty(title)){
                itemPos -= 1;
            }
            final String reportPage = query!=null?"search_page":"favorite_page";
            // The section title's name goes into the event, so each row is reported under its own
            // section.
            final ReportManager.ReportEvent event = new ReportManager.ReportEvent(reportPage,title, "v2",0,itemPos);
            ResultItemHolder.getTagView(itemHolder).setText(strB);
            ResultItemHolder.getDescView(itemHolder).setText(info.getSlogan());
            ResultItemHolder.getRootView(itemHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    if(listener!=null) {
                        listener.onGameClick(info);
                    }
                    if(query!=null){
                        ReportManager.getInstance().reportClick(info.getGameId(),query, info.getTypeTagList(),event.page, event.title, event.version, event.column,  event.row);
                    }

                    // The listener runs before the report and the launch, and the launch happens
                    // even when query is null.
                    ClickUtils.launchGame(info,event);
                }
            });
            ReportManager.getInstance().reportExposure(info.getGameId(),query, info.getTypeTagList(),event.page, event.title, event.version, event.column,  event.row);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is checked before the shared inflater is made and gets the standard game row.
        if(viewType ==  0 ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R$layout.cmgame_sdk_search_item_layout,null);
            return new ResultItemHolder(v);
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 100) {
            View v = inflater.inflate(useAltTitleLayout ? R$layout.cmgame_sdk_search_title_layout : R$layout.cmgame_sdk_search_title_layout2 ,null);
            return new ResultTitleHolder(v);
        } else {
            View v = inflater.inflate(R$layout.cmgame_sdk_search_item_layout,null);
            return new ResultItemHolder(v);
        }
    }

    /**
     * Its static getters give onBindViewHolder access to the views found once in the constructor.
     */
    public static class ResultItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView tagView;
        public TextView descView;
        public ResultItemHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R$id.game_icon_img);
            titleView = itemView.findViewById(R$id.game_title_tv);
            tagView = itemView.findViewById(R$id.game_tag_tv);
            descView = itemView.findViewById(R$id.game_desc_tv);
            TextView playView = itemView.findViewById(R$id.play_btn);
        }

        public static ImageView getIconView(ResultItemHolder holder) {
            return holder.iconView;
        }

        public static TextView getTagView(ResultItemHolder holder) {
            return holder.tagView;
        }

        public static TextView getTitleView(ResultItemHolder holder) {
            return holder.titleView;
        }

        public static TextView getDescView(ResultItemHolder holder) {
            return holder.descView;
        }

        public static View getRootView(ResultItemHolder holder) {
            return holder.rootView;
        }
    }
    public static class ResultTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ResultTitleHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R$id.cmgame_sdk_tvTitle);
        }

        public static TextView getTitleView(ResultTitleHolder holder) {
            return holder.titleView;
        }
    }


}
