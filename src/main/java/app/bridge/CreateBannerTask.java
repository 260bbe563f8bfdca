/*
 * Runnable that builds a banner ImageView for an inserted view and starts loading the configured
 * banner image into it. run() only forwards the stored fields to the static builder. If the module
 * config has no banner image, an "error" event with errMsg is sent for viewId and no view is
 * created. Otherwise the image request gets a BannerImageListener, which holds the api, id, view,
 * arguments and event sender, so the load result is handled there.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import host.core.dependency.HostManager;
import host.core.util.JsonBuilder;
import host.game.api.InsertViewApi;
import host.image.ImageRequest;

public final class CreateBannerTask implements Runnable {

    public final ViewEventSender appContext;
    public final InsertViewApi api;
    public final int viewId;
    public final JSONObject args;

    public CreateBannerTask(ViewEventSender appContext, InsertViewApi api, int viewId, JSONObject args) {
        this.appContext = appContext;
        this.api = api;
        this.viewId = viewId;
        this.args = args;
    }

    @Override
    public void run() {
        realCreateBannerView(appContext, api, viewId, args);
    }

    private static void realCreateBannerView(final ViewEventSender appContext, InsertViewApi api, int viewId, JSONObject arg) {

        AppBrandLogger.d("_MG_O.api", "realCreateBannerView: id = "  + viewId + ", arg=" + arg);

        // A null or empty bannerImage string is the only failure checked here. The event goes
        // through the same sender that is later handed to the listener.
        if (TextUtils.isEmpty(MoreGameModule.inst().getConfig().bannerImage)) {
            appContext.sendEvent(viewId, "error", new JsonBuilder().put("errMsg", "no banner image"));
            return;
        }

        // The view is built on the MoreGameManager context, and that same context, read back
        // through getContext, is passed to the image loader.
        ImageView bannerImage = new ImageView(MoreGameManager.inst().getContext());
        // FIT_XY stretches the drawable to the view bounds, and adjustViewBounds lets those bounds
        // follow the drawable's aspect ratio.
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setAdjustViewBounds(true);

        BannerImageListener callback = new BannerImageListener(api, viewId, bannerImage, arg, appContext);
        HostManager hostManager = HostManager.inst();
        Context context = bannerImage.getContext();
        ImageRequest request = new ImageRequest(MoreGameModule.inst().getConfig().bannerImage);
        request.setListener(callback);
        // Both target and listener are set on the same request before loading starts, so the
        // listener sees the load for this particular view.
        request.setTarget(bannerImage);
        hostManager.loadImage(context, request);
    }
}
