/*
 * Reacts to the add-to-desktop shortcut dialog. Button presses are reported through DebugFlags,
 * and showing the dialog is logged and reported as an event. The configuration button opens the
 * shortcut settings page and marks in the shortcut service that it was opened.
 */
package app.bridge;

import android.app.Activity;

import com.tt.miniapp.shortcut.ShortcutService;
import com.tt.miniapphost.AppBrandLogger;

import app.bridge.services.api.util.DebugFlags;
import platform.core.AppBrandContext;
import platform.core.shortcut.ShortcutSettingHelper;
import platform.core.shortcut.dialog.ShortcutDialog;

public class ShortcutEventReporter implements ShortcutDialog.Callback {
    public final ShortcutOwner owner;
    public final Activity activity;

    public ShortcutEventReporter(ShortcutOwner owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onConfigClick() {
        DebugFlags.reportShortcutClick("go_configuration");
        // A null owner throws NullPointerException here, after the click has already been
        // reported.
        if (this.owner == null) {
            throw null;
        }
        ShortcutSettingHelper.openSettingPage(this.activity);
        AppBrandContext.getInst().getService(ShortcutService.class).setOpenSettingPage(true);
    }

    @Override
    public void onShow() {
        AppBrandLogger.d("ShortcutEventReporter", "mp_add_desktop_icon_pop_up");
        (new ErrorReport("mp_add_desktop_icon_pop_up")).report();
    }

    @Override
    public void cancel() {
        DebugFlags.reportShortcutClick("back");
    }
}
