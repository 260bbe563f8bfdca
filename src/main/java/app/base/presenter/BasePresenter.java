/*
 * Base presenter holding a final view and a mutable scene. start does nothing unless a subclass
 * overrides it, and every subclass must implement bind for a layout info and holder type.
 */
package app.base.presenter;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * 卡片presenter基类：持有卡片view和卡片所在的资源位
 */
public abstract class BasePresenter<V> {
    private final V view;
    private String scene;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void start() {
    }

    public abstract void bind(CubeLayoutInfo layoutInfo, int holderType);
}
