/*
 * Runs runtime permission requests through the fragment API and routes each result back to the
 * listener that asked for it. requestWithCallback stores the listener in pendingCallbacks under a
 * freshly drawn request code, then sends the request. The system answer reaches
 * onRequestPermissionsResult, which passes it to dispatchPermissionResult. That method removes the
 * listener before reporting one PermissionResult per permission, so each listener fires at most
 * once.
 */
package com.de.rocket.ue.frag;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.de.rocket.R;

import app.callback.PermissionListener;
import app.rocket.core.config.PermissionResult;
import app.rocket.ui.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 负责进行Activity授权请求的Fragment
 */
public class PermissionFragment extends RoFragment{

    /** 因为使用了Fragment承载权限请求，本质上就是个异步调用，防止方法的重入导致异常
     * 使用一个SparseArray保存所有的请求*/
    public SparseArray<PermissionListener> pendingCallbacks =
            new SparseArray<>();

    @Override public void initView(View contentView) {
        // Retaining the instance keeps pendingCallbacks alive across activity recreation while a
        // request is outstanding.
        setRetainInstance(true);
    }

    @Override public void onArgumentsReceived(Object args) {
    }

    public void requestWithCallback(@NonNull String[] permissions, PermissionListener callback) {
        // The listener is registered before the request goes out, since dispatchPermissionResult
        // drops any code it cannot find.
        int requestCode = generateRequestCode();
        pendingCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug("PermissionFragment::onAttach");
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    public final void dispatchPermissionResult(int requestCode, @NonNull String[] permissions,
                                          @NonNull int[] grantResults) {
        PermissionListener callback =
            pendingCallbacks.get(requestCode);
        if (callback != null){
            pendingCallbacks.remove(requestCode);
            boolean granted = true;
            List<PermissionResult> result = new ArrayList<>();
            // Walks both arrays in parallel by index, and granted stays true only if every entry
            // is granted. Example: [A, B] with [GRANTED, DENIED] and no rationale for B gives
            // granted false and results (A, true, false), (B, false, true).
            for (int i = 0; i < grantResults.length; i++) {
                int permRes = grantResults[i];
                String currentPermission = permissions[i];
                if (permRes == PackageManager.PERMISSION_GRANTED){
                    result.add(new PermissionResult(currentPermission, true, false));
                }else {
                    // 如果可以申请多次
                    granted = false;
                    boolean shouldAskAgain =
                            ActivityCompat.shouldShowRequestPermissionRationale(host,
                                    currentPermission);
                    // The third PermissionResult flag is true only for a denial where
                    // shouldShowRequestPermissionRationale returns false.
                    if (shouldAskAgain){
                        result.add(new PermissionResult(currentPermission, false, false));
                    }else {
                        result.add(new PermissionResult(currentPermission, false, true));
                    }

                }
            }
            callback.onPermissionResult(requestCode, granted, result);
        }
    }

    /**
     * 生成不重复的授权请求码
     * */
    public final int generateRequestCode() {
        Random r = new Random();
        int result;
        int limitCount = 0;
        // Draws codes in 0..65534 while the draw collides with a pending code, stopping after ten
        // draws and returning the last draw either way.
        do {
            result = r.nextInt(65535);
            limitCount++;
        } while (pendingCallbacks.indexOfKey(result) >= 0 && limitCount < 10);
        return result;
    }

    @Override public int layoutId() {
        return R.layout.rocket_frag_default;
    }

}
