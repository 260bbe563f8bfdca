/*
 * Builds the share dialog by delegating to the ShareDialogService registered in ServiceManager. It
 * passes the game id from the locator's host along with the keys, values and extras. The anonymous
 * callback relays the selection and cancellation maps unchanged to the runtime's
 * ShareDialogListener. Whatever the service's show returns, possibly null as the annotation
 * allows, becomes the dialog.
 */
package app.empower.bridge;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.c.platform.api.ui.share.ShareDialogService;
import app.services.ServiceLocator;
import d.c.platform.runtime.ui.dialog.DialogFactory;
import d.c.platform.runtime.ui.dialog.ShareDialogListener;
import internal.common.bridge.service.manager.ServiceManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class ShareDialogFactory extends DialogFactory {

    @Nullable
    @Override
    public Dialog createDialog(ServiceLocator locator, @NonNull final Activity activity, @NonNull Set<Integer> keySet, @NonNull final LinkedHashMap<Integer, String> valueMap, @NonNull final ShareDialogListener listener, @NonNull HashMap<String, String> extraMap) {
        return ServiceManager.getInstance().getService(ShareDialogService.class).show(activity, locator.getHost().getGameId(), keySet, valueMap, new ShareDialogService.Callback() {
            @Override
            public void onSelected(LinkedHashMap<Integer, String> selectedMap) {
                listener.onSelected(selectedMap);
            }

            @Override
            public void onCancelled(LinkedHashMap<Integer, String> cancelMap) {
                listener.onCancelled(cancelMap);
            }
        }, extraMap);
    }
}
