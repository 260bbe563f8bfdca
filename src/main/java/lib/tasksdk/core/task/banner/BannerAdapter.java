/*
 * Feeds the banner images to the image pager base class and adds a tap to each page. The tap opens
 * the banner's link in WebViewActivity under the "url" extra.
 */
package lib.tasksdk.core.task.banner;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yj.mcsdk.module.ad.WebViewActivity;

import java.util.ArrayList;

import lib.tasksdk.core.image.ImageLoadManager;
import sdk.internal.core.module.aso.list.ImagePagerAdapter;

/**
 * The banner pages: one image each; a tap opens the banner's page in the
 * wall's WebViewActivity.
 */
public class BannerAdapter extends ImagePagerAdapter {
    private final ArrayList<BannerItem> items;

    public BannerAdapter(ImageLoadManager imageLoader, ArrayList<BannerItem> items) {
        super(null, imageUrls(items));
        this.items = items;
    }

    /**
     * Keeps the banners' order, so pager position i shows the image of items.get(i) and
     * instantiateItem can look up the link by position.
     */
    private static ArrayList<String> imageUrls(ArrayList<BannerItem> items) {
        ArrayList<String> urls = new ArrayList<>();
        for (BannerItem item : items) {
            urls.add(item.getImageUrl());
        }
        return urls;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final BannerItem item = items.get(position);
        // The base class builds and attaches the image page; this method only adds the click
        // listener to it.
        View image = (View) super.instantiateItem(container, position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getLinkUrl());
                v.getContext().startActivity(intent);
            }
        });
        return image;
    }
}
