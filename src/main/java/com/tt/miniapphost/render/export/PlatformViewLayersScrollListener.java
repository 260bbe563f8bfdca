/*
 * Bridge-exposed callback pair that reports scroll offsets and bounds changes of a same-layer
 * rendered element identified by layerId.
 */
package com.tt.miniapphost.render.export;

import androidx.annotation.Keep;

import internal.common.bridge.BridgeAnnotations;

/**
 * 监听同层渲染元素滚动
 */
public interface PlatformViewLayersScrollListener {

    @BridgeAnnotations.BridgeMethod(value = "onScrollChanged")
    @Keep
    void onScrollChanged(int layerId, int scrollX, int scrollY);

    @BridgeAnnotations.BridgeMethod(value = "onBoundsChanged")
    @Keep
    void onBoundsChanged(int layerId, int left, int top, int right, int bottom);
}
