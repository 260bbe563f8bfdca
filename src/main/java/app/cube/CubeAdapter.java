/*
 * Keeps the factories in the order they were added, and only the cards some factory claims. A
 * card's view type is the index of the first factory whose isForViewType accepts it, so
 * onCreateViewHolder can look that factory up by index and inflate its layout. Factories must be
 * added before setCards, since the filtering runs only there. Every factory's holders must extend
 * BaseViewHolder for binding and recycling to work.
 */
package app.cube;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import app.base.adapter.factory.BaseCardFactory;
import app.core.holder.BaseViewHolder;

/**
 * cube的卡片列表：每张卡片由第一个认领它的卡片工厂创建viewHolder，没有工厂认领的卡片不显示
 */
public class CubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String scene;
    private final String tabId;
    private final List<BaseCardFactory> factories = new ArrayList<>();
    private final List<CubeLayoutInfo> cards = new ArrayList<>();

    public CubeAdapter(String scene, String tabId) {
        this.scene = scene;
        this.tabId = tabId;
    }

    public String getScene() {
        return scene;
    }

    public String getTabId() {
        return tabId;
    }

    public void addFactory(BaseCardFactory factory) {
        factories.add(factory);
    }

    public void setCards(List<CubeLayoutInfo> layoutInfos) {
        cards.clear();
        for (CubeLayoutInfo layoutInfo : layoutInfos) {
            // The position passed is cards.size(), the index the card will have after filtering,
            // so a factory sees the same position here as in getItemViewType. For input X, A, B
            // with X unclaimed, A is checked at 0 and B at 1.
            if (findFactory(layoutInfo, cards.size()) >= 0) {
                cards.add(layoutInfo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first matching index, so an earlier factory wins over a later one claiming the
     * same card; returns -1 when no factory claims it.
     */
    private int findFactory(CubeLayoutInfo layoutInfo, int position) {
        for (int i = 0; i < factories.size(); i++) {
            if (factories.get(i).isForViewType(layoutInfo, position)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return findFactory(cards.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseCardFactory factory = factories.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false);
        return factory.onCreateViewHolder(itemView);
    }

    /**
     * Binding passes this adapter, from which the holder takes the scene, and the factory index as
     * the holder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(cards.get(position), this, getItemViewType(position));
    }

    /**
     * Drops the holder's presenter when RecyclerView recycles the holder.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).recycle();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
