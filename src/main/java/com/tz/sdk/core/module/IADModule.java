/*
 * Contract for an ad source module: init with the engine config, react to config changes, load ads
 * for a listener, and bind a loaded model into an ADContainer. ADLoader calls loadAd, and
 * ADContainer calls buildView.
 */
package com.tz.sdk.core.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.IADLoaderListener;
import com.tz.sdk.core.ui.ADContainer;

import java.util.HashMap;

/**
 * 广告模块，由 ADEngine 在 com.tz.sdk.module 包下查找并创建
 */
public interface IADModule<M extends ADModel, L extends IADLoaderListener> {

    ADModuleError init(Context context, ADEngineConfig engineConfig);

    void onConfigChanged(ADEngineConfig config);

    /**
     * ADLoader passes its reward flag as onepass.
     */
    void loadAd(@NonNull Context context, @NonNull ADType type, int adCount, int width, int height,
                boolean onepass, boolean supportDeepLink, HashMap<String, Object> args, L listener);

    void buildView(@NonNull M model, @NonNull ADContainer container, L listener);
}
