/*
 * Runnable that, when run, asks the shared AntiAddictionMgr instance to close the verified dialog
 * whose id it captured at construction.
 */
package app.bridge;

import com.tt.miniapp.game.health.AntiAddictionMgr;

public final class AntiAddictionCloseTask implements Runnable {
    public final long dialogId;

    public AntiAddictionCloseTask(long dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        AntiAddictionMgr.inst().closeVerifiedDialog(this.dialogId);
    }
}
