/*
 * FrameLayout that shows an ad. setAdModel finds the module for the model's source through
 * ADEngine and lets that module build the ad view into this container. A null model, or a source
 * with no registered module, leaves the container unchanged.
 */
package com.tz.sdk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.module.IADModule;

/**
 * 广告容器
 * <p>
 * Holds exactly one child (the host's ad layout); the ad's module wraps it and binds the ad to it.
 */
public class ADContainer extends FrameLayout {

    public ADContainer(Context context) {
        super(context);
    }

    public ADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdModel(ADModel model) {
        IADModule module = model == null ? null : ADEngine.getInstance(getContext()).getModule(model.adSource);
        if (module != null) {
            module.buildView(model, this, null);
        }
    }
}
