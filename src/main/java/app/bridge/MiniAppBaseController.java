/*
 * Abstract base for controllers that are context components over a ServiceLocator; the constructor
 * passes the locator to the parent.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.services.ServiceLocator;
import app.bridge.context.component.ContextComponent;

public abstract class MiniAppBaseController extends ContextComponent<ServiceLocator> {

    public MiniAppBaseController(@NonNull ServiceLocator context) {
        super(context);
    }

}
