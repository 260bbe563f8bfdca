package app.bridge;

import com.tt.miniapphost.AppbrandContext;
import com.zallazo.ke.application.BaseApplication;

import java.util.UUID;

import app.sdk.core.user.UserState;
import app.sdk.core.user.UserStateManager;
import app.services.ServiceLocator;

/**
 * Stand-in for the mini-app engine's sign-in service (sign-in is not rebuilt): the mini-app's user is the host
 * app's signed-in user; signing in opens a new session token. Without a host user it fails.
 */
public class LoginServiceImpl extends LoginService {
    public LoginServiceImpl(ServiceLocator modular) {
        super(modular);
    }

    public final class LoginTask implements Runnable {
        private final LoginListener listener;

        public LoginTask(LoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            BaseApplication host = (BaseApplication) AppbrandContext.getInst().getApplicationContext();
            Integer userId = host.device == null ? null : host.device.getUser_id();
            if (userId == null || userId <= 0) {
                listener.onFail("host user not logged in");
                return;
            }
            UserStateManager.setUserState(new UserState(String.valueOf(userId)));
            ((TokenManagerImpl) AppbrandContext.getInst().getService(TokenManager.class))
                    .setToken(UUID.randomUUID().toString().replace("-", ""));
            listener.onSuccess();
        }
    }
}
