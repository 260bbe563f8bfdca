/*
 * Checks manifest declarations and runs permission requests through one headless
 * PermissionFragment per activity, found again by its fixed tag. request reuses that fragment when
 * it is present. Otherwise it adds a new one and asks only once the transaction has committed.
 */
package app.rocket.core.router;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.de.rocket.ue.frag.PermissionFragment;

import app.callback.PermissionListener;

import java.util.Arrays;

/**
 * 通过无界面的{@link PermissionFragment}申请权限，结果交给{@link PermissionListener}
 */
public class PermissionManager {

    public static final String FRAGMENT_TAG = "rocket_permission_fragment";

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** 权限是否都已在AndroidManifest.xml中声明 */
    public static boolean isDeclared(Activity activity, String[] permissions) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A null requestedPermissions means nothing is declared, so the answer is false.
            // Otherwise an empty permissions array gives true, since containsAll of nothing holds.
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).containsAll(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void request(Activity activity, String[] permissions, PermissionListener callback) {
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.requestWithCallback(permissions, callback);
            return;
        }
        // This may run while the manager executes a transaction (RoFragment.onCreateAnimation), so
        // the fragment is added with commit and asks once it is attached.
        PermissionFragment added = new PermissionFragment();
        // Added without a container, so the fragment has no view and only handles the request.
        manager.beginTransaction()
                .add(added, FRAGMENT_TAG)
                .runOnCommit(() -> added.requestWithCallback(permissions, callback))
                .commitAllowingStateLoss();
    }
}
