/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): what the host must supply to the engine.
 */
package d.appbrand.essential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import d.appbrand.host.info.AppInfo;
import d.appbrand.option.share.ShareDialogCallback;
import d.appbrand.option.share.ShareEnv;
import d.appbrand.option.share.ShareInfo;

import java.util.HashMap;
import java.util.List;

public interface EssentialDepend {
    AppInfo getAppInfo();

    void attach(Context context, EssentialCallback essentialCallback);

    boolean isSupported(Activity activity, String feature, List<String> args, int mode);

    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent intent);

    boolean handleActivityShareResult(int requestCode, int resultCode, Intent intent);

    boolean openLoginActivity(Activity activity, HashMap<String, Object> extras);

    void showShareDialog(Activity activity, ShareDialogCallback shareDialogCallback);

    boolean share(Activity activity, ShareInfo shareInfo, ShareEnv shareEnv);
}
