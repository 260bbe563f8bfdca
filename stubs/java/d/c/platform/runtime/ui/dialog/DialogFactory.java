/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): makes the engine's dialogs.
 */
package d.c.platform.runtime.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import app.services.ServiceLocator;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public abstract class DialogFactory {
    public abstract Dialog createDialog(ServiceLocator locator, Activity activity, Set<Integer> keySet,
                                        LinkedHashMap<Integer, String> valueMap, ShareDialogListener listener,
                                        HashMap<String, String> extraMap);
}
