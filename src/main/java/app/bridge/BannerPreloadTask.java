/*
 * Runnable that logs a banner's image URL and hands it to BannerHelper.preloadImage with null for
 * the other two arguments; only the banner is kept from construction.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

public class BannerPreloadTask implements Runnable {
    public final BannerInfo banner;

    public BannerPreloadTask(BannerHelper bannerHelper, BannerInfo banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        AppBrandLogger.d("_MG_B.Helper", "preload: bannerImg " + banner.imageUrl);
        BannerHelper.preloadImage(banner.imageUrl, null, null);
    }
}
