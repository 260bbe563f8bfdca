package sdk.account.api;

import app.gamesdk.AccountCallback;

/**
 * 空操作回调类，实现AccountCallback接口但不执行任何操作
 */
public class NoopCallback implements AccountCallback {
    // 空实现，不执行任何操作
    @Override
    public void onResult(Boolean isSucc, String msg) {
    }
}
