/*
 * Supplies, on demand, the raw response body of a follow request sent through the shared
 * UserInfoManager. The body is logged and then returned as the provided value.
 */
package app.bridge;

import app.follow.FollowRequest;
import app.userinfo.UserInfoManager;

import com.tt.miniapphost.AppBrandLogger;

public class FollowMethod implements ValueProvider {

    public final FollowRequest request;

    @Override
    public Object provide() {
        String responseWithSpecialRetCode = UserInfoManager.getInstance().request(this.request).getBody();
        AppBrandLogger.d("FollowMethodImpl", "requestResult = ", responseWithSpecialRetCode);
        return responseWithSpecialRetCode;
    }

    /**
     * Only the request is kept; the context argument is not stored.
     */
    public FollowMethod(HostContext context, FollowRequest request) {
        this.request = request;
    }
}
