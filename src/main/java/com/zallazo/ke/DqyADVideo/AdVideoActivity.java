/*
 * Hosts one Frag_mediaplayer in the ad_video_container of activity_ad_video and hands it the ad
 * from the launching Intent as the fragment attaches. Every extra is read with getStringExtra, so
 * a missing key arrives as null and the sender must put all values as strings.
 */
package com.zallazo.ke.DqyADVideo;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zallazo.ke.R;

import app.activity.BaseActivity;
import app.rocket.core.config.ActivityConfig;

/**
 * 视频广告的宿主：只承载{@link Frag_mediaplayer}，启动它的Intent extras就是要播放的广告
 */
public class AdVideoActivity extends BaseActivity {

    @Override
    public ActivityConfig createConfig() {
        ActivityConfig config = new ActivityConfig();
        config.setLayoutId(R.layout.activity_ad_video);
        config.setContainerId(R.id.ad_video_container);
        // The only fragment class this screen shows; onAttachFragment looks for exactly this type.
        config.setFragments(new Class[] { Frag_mediaplayer.class });
        return config;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onNavigate(Object argumentObj) {
    }

    /**
     * Runs before the fragment's view is made, so initView already sees the ad.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof Frag_mediaplayer) {
            // The twelve extras are passed by position, so this order must match the order of
            // setAdInfo's parameters.
            Intent intent = getIntent();
            ((Frag_mediaplayer) fragment).setAdInfo(intent.getStringExtra("mediaUrl"),
                    intent.getStringExtra("userId"),
                    intent.getStringExtra("adId"),
                    intent.getStringExtra("adPackage"),
                    intent.getStringExtra("adImageUrl"),
                    intent.getStringExtra("adName"),
                    intent.getStringExtra("adDescription"),
                    intent.getStringExtra("adRating"),
                    intent.getStringExtra("ratingCount"),
                    intent.getStringExtra("adTitle"),
                    intent.getStringExtra("adAutoPlayFlag"),
                    intent.getStringExtra("adType"));
        }
    }
}
