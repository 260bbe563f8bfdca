/*
 * isVip is volatile, so a reset on one thread is seen by readers on other threads.
 */
package app.gamesdk.membership;

/**
 * 会员状态。没有宿主的会员处理时随登录状态重置为非会员。
 */
public class MembershipManager {
    public static volatile boolean isVip;

    public static void reset() {
        isVip = false;
    }
}
