/*
 * Feeds a ViewPager one ImageView per URL. Each view is created when the pager asks for a page and
 * removed when the pager drops it, and ImageLoadManager fills it from its URL.
 */
package sdk.internal.core.module.aso.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import lib.tasksdk.core.image.ImageLoadManager;

/**
 * The image viewer's pages: one image per URL, whole in the page.
 */
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Held as passed in; the pager sees a change to this list only after notifyDataSetChanged.
     */
    private final ArrayList<String> urls;

    /** The pages take the context of the pager they are shown in. */
    public ImagePagerAdapter(Context context, ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view on every call, so a page that comes back into range loads its image again.
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoadManager.getInstance().load(urls.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as the page's key.
        return view == object;
    }
}
