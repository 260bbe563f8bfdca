/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the engine's side of the share dialog.
 */
package d.c.platform.runtime.ui.dialog;

import java.util.LinkedHashMap;

public interface ShareDialogListener {
    void onSelected(LinkedHashMap<Integer, String> selectedMap);

    void onCancelled(LinkedHashMap<Integer, String> cancelMap);
}
