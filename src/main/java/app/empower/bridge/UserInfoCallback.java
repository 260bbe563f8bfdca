/*
 * Callback that receives a UserInfo whenever user information is updated.
 */
package app.empower.bridge;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;

public interface UserInfoCallback {
    void update(UserInfo userInfo);
}
