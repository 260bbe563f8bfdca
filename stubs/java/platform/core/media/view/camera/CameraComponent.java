package platform.core.media.view.camera;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the mini-app engine's camera component (a device view the engine puts over the page; the engine
 * is a host program that is not in the project): it hands camera frames to the page until stopFrame.
 */
public class CameraComponent extends View {
    public boolean framing = true;

    public CameraComponent(Context context) {
        super(context);
    }

    public void stopFrame(Object requester) {
        framing = false;
    }
}
