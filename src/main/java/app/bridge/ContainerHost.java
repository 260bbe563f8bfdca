/*
 * Contract for a host that exposes a context and a view container, accepts a HostCallback, and
 * controls orientation and visibility.
 */
package app.bridge;

import android.content.Context;
import android.view.ViewGroup;

public interface ContainerHost {
    Context getContext();

    ViewGroup getContainer();

    void setCallback(HostCallback callback);

    void setOrientation(int orientation);

    void setVisible(boolean visible);
}
