/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the host's share dialog.
 */
package d.c.platform.api.ui.share;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public interface ShareDialogService {
    interface Callback {
        void onSelected(LinkedHashMap<Integer, String> selectedMap);

        void onCancelled(LinkedHashMap<Integer, String> cancelMap);
    }

    Dialog show(Activity activity, String gameId, Set<Integer> keySet, LinkedHashMap<Integer, String> valueMap,
                Callback callback, HashMap<String, String> extraMap);
}
