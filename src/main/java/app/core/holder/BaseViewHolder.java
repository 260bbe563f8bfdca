/*
 * Each bind asks the subclass for a presenter and drives it in a fixed order: scene, then start,
 * then the card data. recycle drops the presenter, so a reused holder keeps no old one.
 */
package app.core.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import app.base.presenter.BasePresenter;
import app.cube.CubeAdapter;

/**
 * 卡片viewHolder基类：绑定时取一次presenter，交给它卡片所在资源位和卡片数据
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BasePresenter presenter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract BasePresenter getPresenter();

    public void recycle() {
        presenter = null;
    }

    public void bind(CubeLayoutInfo layoutInfo, CubeAdapter cubeAdapter, int holderType) {
        presenter = getPresenter();
        presenter.setScene(cubeAdapter.getScene());
        presenter.start();
        // holderType is the index of the factory that claimed the card, as CubeAdapter passes it.
        presenter.bind(layoutInfo, holderType);
    }
}
