/*
 * Shows a ranking card: the first three games fill three podium slots with an icon, a name and an
 * online count, and the rest go to a RankAdapter list. bind records the tab id and template id and
 * attaches the adapter before the base bind runs, and recycle detaches it again. setGames copies
 * the list and refreshGames lays it out. A tap on a podium slot launches the game and reports it
 * with the tab and template ids.
 */
package app.cube.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.ke.R;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.common.image.ImageLoaderHelper;
import app.base.presenter.BasePresenter;
import app.core.holder.BaseViewHolder;
import app.cube.CubeAdapter;
import app.cube.rank.adapter.RankAdapter;
import com.belrodor.sdk.event.ReportHelper;
import app.gamesdk.util.ClickUtils;
import app.gamesdk.util.ListUtils;
import app.gamesdk.util.PrefsUtils;
import app.util.RandomUtil;
import lib.trace.agent.webview.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 排行卡片viewHolder
 */
public class RankCardViewHolder extends BaseViewHolder implements RankCardView {
    /**
     * The holder's own copy, cleared and refilled on each non-empty setGames.
     */
    public List<GameInfo> games = new ArrayList<>();
    /**
     * Set in bind and used by reportClick, the podium layouts and the adapter.
     */
    public String tabId;
    public String templateId;
    public RankCardReportLayout secondLayout;
    public ImageView secondIcon;
    public TextView secondNameView;
    public TextView secondOnlineView;
    public RankCardReportLayout firstLayout;
    public ImageView firstIcon;
    public TextView firstNameView;
    public TextView firstOnlineView;
    public RankCardReportLayout thirdLayout;
    public ImageView thirdIconBg;
    public TextView thirdNameView;
    public TextView thirdOnlineView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public RankAdapter adapter;

    public RankCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
    }

    public RankCardPresenter createPresenter() {
        return new RankCardPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // A new presenter is created on every call, so no presenter state persists between calls.
        return createPresenter();
    }

    @Override
    public void recycle() {
        super.recycle();
        // Detached on recycle; bind attaches the same adapter again.
        recyclerView.setAdapter(null);
    }

    public final void reportClick(String gameName) {
        new ReportHelper().report(gameName, tabId, templateId);
    }

    public final void bindClickListener(RelativeLayout itemView, final GameInfo gameInfo) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before any check, so ignored taps are tracked too. A tap
                // does nothing when the name is empty or ClickUtils reports a fast click.
                ClickTracker.track(v);
                final String gameName = gameInfo.getName();
                if (TextUtils.isEmpty(gameName)) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ClickUtils.launch(gameInfo, null);
                reportClick(gameName);
            }
        });
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, CubeAdapter cubeAdapter, int holderType) {
        this.tabId = cubeAdapter.getTabId();
        this.templateId = layoutInfo.getId();
        recyclerView.setAdapter(adapter);
        // The ids and the adapter are set before super.bind, so any setGames reached from it uses
        // the current tab and template ids.
        super.bind(layoutInfo, cubeAdapter, holderType);
    }

    public final void showOnlineNum(final GameInfo gameInfo, TextView onlineView) {
        // The count comes from PrefsUtils for this game id, with a RandomUtil value in the
        // 10000–20000 range passed in. A RandomUtil.nextInt(50) value is then added on top.
        int onlineNum = PrefsUtils.getOnlineNum(gameInfo.getGameId(), RandomUtil.nextIntInRange(10000, 20000)) + RandomUtil.nextInt(50);
        // The count is inserted into the cmgame_sdk_format_online_num string resource.
        onlineView.setText(String.format(onlineView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNum));
    }

    public final void bindViews() {
        secondLayout = itemView.findViewById(R.id.cmgame_sdk_rank_rl_second_item);
        firstLayout = itemView.findViewById(R.id.cmgame_sdk_rank_rl_first_item);
        thirdLayout = itemView.findViewById(R.id.cmgame_sdk_rank_rl_third_item);

        secondIcon = itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_second);
        firstIcon = itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_first);
        thirdIconBg = itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_circle_bg_third);

        secondNameView = itemView.findViewById(R.id.cmgame_sdk_rank_game_name_second);
        firstNameView = itemView.findViewById(R.id.cmgame_sdk_rank_game_name_first);
        thirdNameView = itemView.findViewById(R.id.cmgame_sdk_rank_game_name_third);

        secondOnlineView = itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_second);
        firstOnlineView = itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_first);
        thirdOnlineView = itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_third);

        titleView = itemView.findViewById(R.id.cmgame_sdk_rank_title_tv);
        setupRecycler();
    }

    @Override
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
    }

    public final void setupRecycler() {
        recyclerView = itemView.findViewById(R.id.rankingRecyclerView);
        // Vertical scrolling is turned off, so this list does not scroll on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initAdapter();
    }

    public final void initAdapter() {
        adapter = new RankAdapter();
    }

    @Override
    public void setGames(List<GameInfo> games) {
        // An empty or null list is ignored, and the previously shown games stay in place.
        if (ListUtils.isEmpty(games)) {
            return;
        }
        this.games.clear();
        this.games.addAll(games);
        refreshGames();
    }

    public final void refreshGames() {
        if (games == null || games.size() == 0) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        List<GameInfo> adapterItems = new ArrayList<>();

        RankCardReportLayout[] layouts = {firstLayout, secondLayout, thirdLayout};
        // The third slot loads its icon into the circle background view.
        ImageView[] icons = {firstIcon, secondIcon, thirdIconBg};
        TextView[] names = {firstNameView, secondNameView, thirdNameView};
        TextView[] onlines = {firstOnlineView, secondOnlineView, thirdOnlineView};

        // the first three games fill the podium, the rest go to the list below
        for (int i = 0; i < games.size(); i++) {
            GameInfo gameInfo = games.get(i);
            // With five games, indices 0–2 fill the podium and 3–4 go to the adapter. With fewer
            // than three games, the unused podium slots are hidden below.
            if (i >= 3) {
                adapterItems.add(gameInfo);
            } else {
                layouts[i].setVisibility(View.VISIBLE);
                ImageLoaderHelper.load(icons[i].getContext(), gameInfo.getIconUrlSquare(), icons[i], R.drawable.cmgame_sdk_default_loading_game);
                names[i].setText(gameInfo.getName());
                showOnlineNum(gameInfo, onlines[i]);

                RankCardReportLayout layout = layouts[i];
                layout.setGameInfo(gameInfo);
                layout.setTabId(tabId);
                layout.setTemplateId(templateId);

                bindClickListener(layout, gameInfo);
            }
        }
        // Example: with two games, only slot index 2 becomes INVISIBLE, which keeps its space in
        // the layout, unlike GONE.
        for (int i = games.size(); i < 3; i++) {
            layouts[i].setVisibility(View.INVISIBLE);
        }
        adapter.setTabId(tabId);
        adapter.setTemplateId(templateId);
        // With three or fewer games the adapter receives an empty list.
        adapter.setItems(adapterItems);
    }
}
