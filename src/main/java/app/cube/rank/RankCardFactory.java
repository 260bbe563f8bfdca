/*
 * Builds ranking cards for CubeAdapter: an item is claimed when its CubeLayoutInfo view is
 * "ranking", inflated from the rank item layout and wrapped in a RankCardViewHolder.
 */
package app.cube.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.ke.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import app.base.adapter.factory.BaseCardFactory;
import app.cube.CubeAdapter;

/**
 * desc : 排行卡片工厂类
 */
public class RankCardFactory extends BaseCardFactory {

    public RankCardFactory(CubeAdapter cubeAdapter) {
        super(cubeAdapter);
    }

    public boolean isRankingCard(CubeLayoutInfo layoutInfo, int position) {
        return "ranking".equals(layoutInfo.getView());
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes each item is a CubeLayoutInfo; any other item throws
        // ClassCastException. The position is not used.
        return isRankingCard((CubeLayoutInfo) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return createViewHolder(itemView);
    }

    public RankCardViewHolder createViewHolder(View itemView) {
        return new RankCardViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_rank;
    }
}
