/*
 * Card factory for CubeAdapter. It claims cards whose view is "game" or "game_point", whatever
 * their position, and builds OneThreeCardViewHolder on the layout that the adapter inflates from
 * getLayoutId.
 */
package app.cube.onethree;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.zallazo.ke.R;

import app.base.adapter.factory.BaseCardFactory;
import app.cube.CubeAdapter;

/**
 * 游戏卡片工厂：游戏卡片 "game" 和宫格卡片 "game_point"
 */
public class OneThreeCardFactory extends BaseCardFactory {

    public OneThreeCardFactory(CubeAdapter cubeAdapter) {
        super(cubeAdapter);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast expects a CubeLayoutInfo, which is what CubeAdapter passes; a null view matches
        // neither name, so the card is not claimed.
        String view = ((CubeLayoutInfo) item).getView();
        return "game".equals(view) || "game_point".equals(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new OneThreeCardViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_one_three;
    }
}
