/*
 * Base for card factories tied to one CubeAdapter. A subclass decides which items it renders,
 * supplies its layout id and wraps a given item view in its ViewHolder.
 */
package app.base.adapter.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeAdapter;

/**
 * 卡片工厂基类：判断一项是否属于本卡片，并用本卡片的布局创建viewHolder
 */
public abstract class BaseCardFactory {
    public final CubeAdapter cubeAdapter;

    public BaseCardFactory(CubeAdapter cubeAdapter) {
        this.cubeAdapter = cubeAdapter;
    }

    public abstract boolean isForViewType(Object item, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView);

    public abstract int getLayoutId();
}
