/*
 * Entry point of the task-wall SDK. AdListener delivers the result of a banner ad load.
 */
package com.yj.mcsdk;

import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;

import java.util.ArrayList;

import lib.tasksdk.core.task.ad.AdLoadInfo;
import lib.tasksdk.core.task.banner.BannerItem;

/**
 * 任务墙SDK入口
 */
public class SDKManager {

    /** Banner广告的加载结果 */
    public interface AdListener {
        /**
         * Receives the banner items, an ASO task and the load info together in one call.
         */
        void onLoad(ArrayList<BannerItem> bannerItems, AsoTaskInfoImpl asoTaskInfo, AdLoadInfo adLoadInfo);
    }
}
