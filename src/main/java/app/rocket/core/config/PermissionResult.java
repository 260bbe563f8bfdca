/*
 * Immutable record of one permission's request outcome, with all fields fixed in the constructor.
 */
package app.rocket.core.config;

/**
 * 单个权限的申请结果
 */
public class PermissionResult {

    public final String permission;
    public final boolean granted;
    /** 被拒绝且不再询问 */
    public final boolean neverAskAgain;

    public PermissionResult(String permission, boolean granted, boolean neverAskAgain) {
        this.permission = permission;
        this.granted = granted;
        this.neverAskAgain = neverAskAgain;
    }
}
