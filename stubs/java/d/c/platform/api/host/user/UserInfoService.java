/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the host's user.
 */
package d.c.platform.api.host.user;

import d.c.platform.api.host.user.model.UserInfoModel;

public interface UserInfoService {
    UserInfoModel getUserInfo();
}
