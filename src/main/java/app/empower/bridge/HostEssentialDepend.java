/*
 * Gives the mini-app runtime host data built from an EPConfig, and forwards login, share and
 * share-dialog requests to the config's mini-process callback. getAppInfo packs the game scheme
 * and the optional share-menu setting into an integer-keyed extras array and picks the app id. It
 * also adds the device id when class a is loadable. attach does nothing, and isSupported returns
 * false for every feature.
 */
package app.empower.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;

import d.appbrand.essential.EssentialCallback;
import d.appbrand.essential.EssentialDepend;
import d.appbrand.host.info.AppInfo;
import d.appbrand.option.share.ShareDialogCallback;
import d.appbrand.option.share.ShareEnv;
import d.appbrand.option.share.ShareInfo;
import d.c.a.a;

import java.util.HashMap;
import java.util.List;

public class HostEssentialDepend implements EssentialDepend {

    public EPConfig config;

    public HostEssentialDepend(EPConfig config) {
        this.config = config;
    }

    @Override
    public AppInfo getAppInfo() {
        //这里我把游戏appId绑定的scheme作为参数放在appInfo里面;
        SparseArray<String> appInfoArr = new SparseArray<>();
        // SparseArray.put stores the entry even when getGameScheme returns null.
        appInfoArr.put(1008, config.getGameScheme());

        if (config.isHideShareMenu()){
            //隐藏分享菜单
            appInfoArr.put(1010, "0");
        }

        String gameId;
        // When the config holds the literal "YOUR_APP_ID", "YOUR_TEST_APP_ID" is used instead. Any
        // other value, null included, passes through unchanged, because TextUtils.equals returns
        // false for null against a non-null string.
        if (TextUtils.equals(config.getAppId(), "YOUR_APP_ID")) {
            gameId = "YOUR_TEST_APP_ID";
        } else {
            gameId = config.getAppId();
        }


        AppInfo.Builder appInfoBuilder;
        // Both branches set the same id, name and extras. Only the loadable-class branch fetches,
        // logs and sets a device id, so otherwise AppInfo gets no device id here.
        if (AppLogManager.isAppLogAvailable()) {
            String deviceId = a.getDeviceId();
            EmpowerLogger.debug("tma_empower_game", "device_id:" + deviceId);
            appInfoBuilder = new AppInfo.Builder();
            appInfoBuilder.appId(gameId);//设置产品ID
            appInfoBuilder.appName(config.getAppName());
            appInfoBuilder.extras(appInfoArr);//设置游戏scheme
            appInfoBuilder.deviceId(deviceId);
        } else {
            appInfoBuilder = new AppInfo.Builder();
            appInfoBuilder.appId(gameId);//设置产品ID
            appInfoBuilder.appName(config.getAppName());
            appInfoBuilder.extras(appInfoArr);//设置游戏scheme
        }
        appInfoBuilder.channel(config.getChannel());
        return appInfoBuilder.build();
    }

    @Override
    public void attach(@NonNull Context context, EssentialCallback essentialCallback) {

    }

    @Override
    public boolean isSupported(@NonNull Activity activity, @Nullable String feature, @Nullable List<String> args, int mode) {
        //平台功能判断
        return false;
    }

    @Override
    public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent intent) {
        // The result comes straight from the host callback, which decides whether it handled this
        // request code.
        return config.getiMiniProcessCallback().handleActivityLoginResult(requestCode,resultCode,intent);
    }

    @NonNull
    @Override
    public boolean handleActivityShareResult(int requestCode, int resultCode, Intent intent) {
        return config.getiMiniProcessCallback().handleActivityShareResult(requestCode,resultCode,intent);
    }

    @Override
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> extras) {
        // With no host callback, the user sees a toast, and false tells the runtime that no login
        // screen was opened.
        if (config.getiMiniProcessCallback() == null){
            Toast.makeText(activity,"null",Toast.LENGTH_SHORT).show();
            return false;
        }
        return config.getiMiniProcessCallback().openLoginActivity(activity,extras);
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, ShareDialogCallback shareDialogCallback) {
        ShareDialogListenerAdapter uiCallback = new ShareDialogListenerAdapter(shareDialogCallback);
        config.getiMiniProcessCallback().showShareDialog(activity, uiCallback);
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareInfo shareInfo, ShareEnv shareEnv) {
        // The adapter carries shareEnv so the host's share results can reach the runtime. The
        // runtime ShareInfo is wrapped in a ShareInfoBean, whose text is logged before the host is
        // called.
        ShareEventListenerAdapter adapter = new ShareEventListenerAdapter(shareEnv);
        ShareInfoBean shareInfoBean = new ShareInfoBean(shareInfo);
        EmpowerLogger.debug("tma_empower_game",shareInfoBean.toString());
        return config.getiMiniProcessCallback().share(activity, shareInfoBean, adapter);
    }
}
