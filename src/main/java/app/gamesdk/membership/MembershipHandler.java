/*
 * A single-method hook the host implements for membership refreshes.
 */
package app.gamesdk.membership;

public interface MembershipHandler {

    // 登录状态变化后刷新会员信息
    void refresh();
}
