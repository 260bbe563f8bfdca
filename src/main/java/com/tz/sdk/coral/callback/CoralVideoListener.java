package com.tz.sdk.coral.callback;

import androidx.annotation.Nullable;

import com.tz.sdk.coral.ad.CoralAD;

/**
 * Concrete listener in which every video callback is optional.
 */
public class CoralVideoListener extends CoralADListener {
    /**
     * 关闭视频
     * @param coralAD 广告
     */
    public boolean onVideoClosed(@Nullable CoralAD coralAD, @Nullable String videoUrl) {
        // Closing defaults to true, unlike onVideoFinished, which defaults to false.
        return true;
    }

    /**
     * 视频播放完成
     * @param coralAD 广告
     */
    public boolean onVideoFinished(@Nullable CoralAD coralAD, @Nullable String videoUrl) {
        return false;
    }

    /**
     * 跳过视频
     * @param coralAD 广告
     */
    public void onVideoSkipped(@Nullable CoralAD coralAD, @Nullable String videoUrl) {
    }
}
