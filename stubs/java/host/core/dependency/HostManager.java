package host.core.dependency;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the host features the mini-app engine asks the host app for (the engine is a host program that is
 * not in the project): a toast shows the title (a short one up to 2 s, else a long one); the icon is not drawn.
 */
public class HostManager {
    private static final HostManager inst = new HostManager();

    public static HostManager inst() {
        return inst;
    }

    public boolean initialized;

    /** The engine's start in the host process. */
    public void init() {
        initialized = true;
    }

    public void showToast(Context context, Object view, String title, long duration, String icon) {
        Toast.makeText(context, title, duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
