/*
 * Runnable that loads the current app's icon URL into a rounded image view through HostManager,
 * using the stored activity.
 */
package app.bridge;

import android.app.Activity;
import android.net.Uri;

import com.tt.miniapp.component.nativeview.game.RoundedImageView;

import app.sdk.core.AppContext;
import app.sdk.core.host.HostManager;

public class ImageLinkOpener implements Runnable {
    public final Activity activity;
    public final RoundedImageView imageView;

    public ImageLinkOpener(LaunchArgs launchArgs, Activity activity, RoundedImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // With a null icon URL no load is requested, so this runnable leaves the view untouched.
        if (AppContext.getInstance().getAppInfo().iconUrl != null) {
            HostManager.getInst().loadImage(this.activity, this.imageView,
                    Uri.parse(AppContext.getInstance().getAppInfo().iconUrl));
        }

    }
}
