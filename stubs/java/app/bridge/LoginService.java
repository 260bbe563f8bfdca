package app.bridge;

import app.bridge.services.task.BaseTaskHolder;
import app.services.ServiceLocator;

/**
 * Stand-in for the mini-app engine's sign-in service (the engine is a host program that is not in the project).
 */
public abstract class LoginService extends BaseTaskHolder<ServiceLocator> {
    public LoginService(ServiceLocator modular) {
        super(modular);
    }

    public interface LoginListener {
        void onFail(String failReason);

        void onSuccess();

        void onCancel();

        void onUnsupported();
    }
}
