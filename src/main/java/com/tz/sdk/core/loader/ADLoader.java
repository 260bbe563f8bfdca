/*
 * Builds an ad request through chained setters and hands it to the module registered for the
 * chosen source. The module is looked up when load runs, so the engine must already hold it by
 * then. Width and height have no setter and stay 0 unless assigned directly. The listener gets its
 * results from the module, or an immediate MODULE_NOT_FOUND error when no module is found.
 */
package com.tz.sdk.core.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告加载器
 * <p>
 * Collects the request and hands it to the module of the chosen source, which the started
 * ADEngine holds. Without that module the listener gets MODULE_NOT_FOUND.
 */
public final class ADLoader {

    public Context context;
    public ADType type;
    public ADSource source;
    /**
     * One ad per request unless count() changes it.
     */
    public int count = 1;
    public int width;
    public int height;
    public boolean reward;
    public HashMap<String, Object> args;

    public ADLoader(@NonNull Context context) {
        this.context = context;
    }

    public ADLoader get(ADType type) {
        this.type = type;
        return this;
    }

    public ADLoader from(ADSource source) {
        this.source = source;
        return this;
    }

    public ADLoader count(int count) {
        this.count = count;
        return this;
    }

    /**
     * true = 先登录领取任务，再请求广告
     */
    public ADLoader reward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public ADLoader with(Map<String, Object> args) {
        // Copies the map, so later changes to the caller's map do not reach the request. A null
        // map clears any args set earlier.
        this.args = args == null ? null : new HashMap<>(args);
        return this;
    }

    public void load(IADLoaderListener listener) {
        IADModule module = ADEngine.getInstance(context).getModule(source);
        if (module == null) {
            // For example, with no module for CORAL the listener gets code 20 with CORAL's name as
            // the source. A null source gives a null source name.
            ADError error = new ADError(ADModuleError.MODULE_NOT_FOUND.getCode(),
                    ADModuleError.MODULE_NOT_FOUND.getMessage(), source == null ? null : source.getName());
            LogUtil.error("TZSDK_ADLoader_load", error.toString(), false);
            if (listener != null) listener.onAdFailed(error);
            return;
        }
        // The reward flag goes into the module's onepass parameter, and supportDeepLink is always
        // true.
        module.loadAd(context, type, count, width, height, reward, true, args, listener);
    }
}
