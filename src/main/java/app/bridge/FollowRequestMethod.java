/*
 * Runnable request step that sends its NetRequest through the UserInfoManager singleton, logs the
 * returned data and hands it back as the result.
 */
package app.bridge;

import app.net.NetRequest;
import app.userinfo.UserInfoManager;

import com.tt.miniapphost.AppBrandLogger;

public class FollowRequestMethod implements RequestAction {

    public final NetRequest request;

    public FollowRequestMethod(FollowMethodImpl host, NetRequest request) {
        this.request = request;
    }

    @Override
    public Object execute() {
        // The response body comes back as a String from getData and is returned unchanged.
        String result = UserInfoManager.getInst()
                .request(request)
                .getData();
        AppBrandLogger.d("FollowMethodImpl", "requestResult = ", result);
        return result;
    }
}
