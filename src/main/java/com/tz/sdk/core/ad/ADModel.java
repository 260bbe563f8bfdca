/*
 * Abstract ad record that wraps a module's raw ad object as origin, with subclasses filling the
 * common display and download fields from it. adSource selects the module that renders the ad, and
 * extra carries the loader back to that module.
 */
package com.tz.sdk.core.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 广告数据模型
 * <p>
 * The constructor stores origin and then calls initValue, so a subclass maps its origin onto these
 * fields there.
 */
public abstract class ADModel {

    public Object origin;
    public ADSource adSource;
    public String id;
    public String adType;
    public String positionId;
    public String title;
    public String description;
    public String cta;
    public String image;
    public String icon;
    public List<String> imageList;
    public String h5Url;
    public String downloadUrl;
    public String packageName;
    /**
     * The loader that delivered this ad; ADContainer hands it back to the module in buildView.
     */
    public Object extra;

    public ADModel(Object origin) {
        this.origin = origin;
        // This runs before the subclass's own field initializers, so a subclass field with an
        // initializer would overwrite what initValue wrote into it.
        initValue();
    }

    public abstract void initValue();

    /**
     * Each module decides for its own ad data whether the ad's app is already installed.
     */
    public abstract boolean isAppInstalled(@NonNull Context context);

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public Object getOrigin() {
        return origin;
    }
}
