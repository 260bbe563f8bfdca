/*
 * Runnable that asks the HostManager singleton to load an app info's image URL into a rounded
 * image view for the given activity. A null URL makes run() do nothing.
 */
package app.bridge;

import android.app.Activity;
import android.net.Uri;

import com.tt.miniapp.component.nativeview.game.RoundedImageView;

import app.sdk.data.entity.AppInfo;
import app.sdk.data.host.HostManager;

public class RoundedImageLoadTask implements Runnable {


    public RoundedImageLoadTask(LoadContext loadContext, AppInfo imageInfo, Activity activity, final RoundedImageView imageView) {
        this.imageInfo = imageInfo;
        this.activity = activity;
        this.imageView = imageView;
    }

    public final AppInfo imageInfo;
    public final Activity activity;
    public final RoundedImageView imageView;

    @Override
    public void run() {
        if (imageInfo.imageUrl != null)
            HostManager.getInstance().loadRoundedImage(activity, imageView, Uri.parse(imageInfo.imageUrl));
    }
}
