/*
 * Holds the signed-in account for the SDK and keeps it in step with persisted preferences. login
 * picks one of three paths: an existing session, authLogin when a restore payload is known, or
 * touristLogin. Both network paths post a signed nonce, parse the reply with Gson and, on success,
 * hand it to updateLoginInfo. That method stores the UserInfoBean in memory and prefs, then calls
 * notifyLoginStateChanged. refreshToken swaps in a new token at most once per calendar day,
 * tracked by key_last_refresh_token, which the login paths also stamp.
 */
package sdk.account.api;

import android.text.TextUtils;

import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.gm.commonlib.gpvm;

import app.gamesdk.AccountCallback;
import app.gamesdk.RestorePayloadCallback;
import app.gamesdk.common.log.Logger;
import app.gamesdk.membership.MembershipHandler;
import app.gamesdk.membership.MembershipListeners;
import app.gamesdk.membership.MembershipManager;
import com.belrodor.sdk.event.TokenErrorEvent;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.ConfigUtil;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.PrefsUtils;

import com.google.gson.Gson;

import okhttp3.RequestBody;

/**
 * Singleton account state. The in-memory UserInfoBean is mirrored into the PrefsUtils keys
 * key_user_id_cache, key_biz_token_cache and key_restore_payload_cache. The getters read those
 * keys only while userInfo is null.
 */
public class AccountManager {

    /**
     * Guards reads and writes of the userInfo reference, and updateLoginInfo holds it across its
     * whole store-and-persist sequence; setters called on the returned bean, as in
     * saveUserCredentials and setToken, run outside it.
     */
    public final Object lock = new Object();
    /**
     * Null until updateLoginInfo succeeds in this process; while it is null, getUid, getToken and
     * getRestorePayLoad answer from prefs instead.
     */
    public UserInfoBean userInfo;
    /**
     * Fallback restore payload assigned from outside this class; getTrulyRestorePayload uses it
     * only when no stored payload exists, and persists it when it does.
     */
    public String tmpRestorePayLoad;

    /**
     * Holder idiom: INSTANCE is built on first access to this nested class, so the constructor and
     * its gpvm.init() call run once, lazily, under the JVM's class-initialization locking.
     */
    public static final class InstanceHolder {
        public static final AccountManager INSTANCE = new AccountManager();

        public static AccountManager get() {
            return INSTANCE;
        }
    }

    private AccountManager(){
        gpvm.init();
    }

    public static AccountManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The callback is always answered: synchronously with true when already logged in, otherwise
     * by authLogin or touristLogin, either at once on a bad URL or later from the HTTP callback.
     */
    public void login(AccountCallback callback){
        if(!isLoggedIn()){
            // Checks the stored payload first, then tmpRestorePayLoad; any non-empty result routes
            // to authLogin rather than creating a tourist account.
            String restorePayLoad = getTrulyRestorePayload();
            if (!TextUtils.isEmpty(restorePayLoad)) {
                authLogin(callback);
            }else {
                touristLogin(callback);
            }
        }else {
            // Membership state is refreshed even though nothing changed, so every successful login
            // call is followed by a refresh.
            notifyLoginStateChanged();
            callback.onResult(true, null);
        }

    }

    /**
     * Example: with userInfo null and no cached id, the prefs default 0 is returned, which
     * isLoggedIn treats as signed out.
     */
    public long getUid() {
        if(getUserInfo() != null){
            return getUserInfo().getUid();
        }
        return PrefsUtils.get("key_user_id_cache", 0L);
    }

    public String getToken() {
        if(getUserInfo() != null){
            return getUserInfo().getToken();
        }
        return PrefsUtils.get("key_biz_token_cache", "");
    }

    public String getRestorePayLoad() {
        if(getUserInfo() != null){
            return getUserInfo().getRestorePayLoad();
        }
        return PrefsUtils.get("key_restore_payload_cache", "");
    }

    /**
     * Both parts must hold: a cached uid of 42 with an empty token still counts as logged out,
     * which sends login down the network path.
     */
    public boolean isLoggedIn() {
        long uid = getUid();
        String token = getToken();
        return uid != 0 && !TextUtils.isEmpty(token);
    }

    /**
     * A reply whose bean or token is missing is rejected: it logs, raises a TokenErrorEvent and
     * returns before touching memory, prefs or listeners.
     */
    public void updateLoginInfo(LoginInfoBean info) {
        synchronized (lock){
            UserInfoBean userInfoBean = info.getUserInfo();
            if(userInfoBean == null || TextUtils.isEmpty(userInfoBean.getToken())){
                Logger.w("gamesdk_Request", "更新用户数据，token为空");
                new TokenErrorEvent().sendAll(1, 2, "请求到的数据为空", "", "");
                return;
            }
            Logger.i("gamesdk_Request", "updateLoginInfo loginInfo: "+userInfoBean.getRestorePayLoad());
            // Because getUserInfo also takes lock, other threads see the new bean only after this
            // whole block has finished, including the prefs writes and the payload callback.
            setUserInfo(userInfoBean);
            PrefsUtils.put("key_biz_token_cache", userInfoBean.getToken());
            PrefsUtils.put("key_user_id_cache", userInfoBean.getUid());
            PrefsUtils.put("key_restore_payload_cache", userInfoBean.getRestorePayLoad());
            // Written here but not read by isLoggedIn, which decides from uid and token alone.
            PrefsUtils.put("key_account_is_login", true);
            UserInfoBean.Mobile mobile = userInfoBean.getMobile();
            // A missing Mobile stores an empty string, so an earlier masked number does not
            // linger.
            PrefsUtils.put("key_masked_mobile", mobile != null ? mobile.getMaskedMobile() : "");
            // The host's payload callback runs inside the synchronized block and only for a
            // non-empty payload.
            RestorePayloadCallback payloadCallback = AppInfo.getRestorePayloadCallback();
            if (!TextUtils.isEmpty(userInfoBean.getRestorePayLoad()) && payloadCallback != null) {
                payloadCallback.onRestorePayload(userInfoBean.getRestorePayLoad());
            }
        }

        // Runs after the lock is released and is reached only when the update was accepted.
        notifyLoginStateChanged();

    }

    /**
     * Replaces uid and token and clears the restore payload, in the held bean if any and in prefs;
     * key_account_is_login, the masked mobile and membership listeners are left untouched.
     */
    public void saveUserCredentials(long newUid, String newToken) {
        if (getUserInfo() != null) {
            getUserInfo().setUid(newUid);
            getUserInfo().setToken(newToken);
            getUserInfo().setRestorePayLoad("");
        }
        PrefsUtils.put("key_user_id_cache", newUid);
        PrefsUtils.put("key_biz_token_cache", newToken);
        PrefsUtils.put("key_restore_payload_cache", "");
    }

    public void resetState() {
        AccountStorage.clear();
    }

    /**
     * The daily limit comes from ConfigUtil.isToday on the stored stamp; failed attempts never
     * write the stamp, so another call the same day tries again.
     */
    public void refreshToken(){
        if(!isLoggedIn()){
            Logger.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        // 检查今天是否已经刷新过
        long lastRefreshTime = PrefsUtils.get("key_last_refresh_token", 0L);
        if (lastRefreshTime > 0 && ConfigUtil.isToday(lastRefreshTime)) {
            Logger.i("gamesdk_Request", "今天刷新token已完成");
            return;
        }
        Logger.i("gamesdk_Request", "开始刷新token");
        // An empty base URL at interface load leaves a bare path here, which fails this check and
        // ends the refresh with only a log line.
        String baseUrl = ApiEndpoints.refreshTokenUrl;
        if (TextUtils.isEmpty(baseUrl) || (!baseUrl.startsWith("http:") && !baseUrl.startsWith("https:"))){
            Logger.i("gamesdk_Request", "performRefreshToken error and url: "+baseUrl);
            return;
        }
        // The nonce is both the request body and the signed value, and it is passed to each error
        // event so a failed request can be matched to what was sent.
        String nonce = HttpUtils.nonce();
        String signature = HttpUtils.sign(nonce);
        RequestBody requestBody = RequestBody.create(HttpUtils.JSON_TYPE, nonce);
        HttpUtils.post(baseUrl, signature, requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String responseBody) {
                // 解析JSON响应
                RefreshTokenBean data = new Gson().fromJson(responseBody, RefreshTokenBean.class);
                // A missing common header, a non-zero ret and an empty token each raise their own
                // TokenErrorEvent and keep the current token.
                if(data.getRespCommon() != null){
                    int ret = data.getRespCommon().getRet();
                    if (ret == 0) {
                        if(!TextUtils.isEmpty(data.getRefreshToken())){
                            // 更新token
                            Logger.i("gamesdk_Request", "刷新token成功");
                            // Token and refresh stamp are written before the optional payload
                            // step, so a reply with a token but no payload still counts as today's
                            // refresh.
                            setToken(data.getRefreshToken());
                            // 记录刷新时间
                            PrefsUtils.put("key_last_refresh_token", System.currentTimeMillis());
                            if(!TextUtils.isEmpty(data.getRestorePayload())){
                                setRestorePayLoad(data.getRestorePayload());
                                RestorePayloadCallback callback = AppInfo.getRestorePayloadCallback();
                                if (callback != null) {
                                    callback.onRestorePayload(data.getRestorePayload());
                                }
                            }
                        } else {
                            new TokenErrorEvent().sendAll(2, 2, "请求到的数据为空", nonce, responseBody);
                        }
                    } else {
                        Logger.w("gamesdk_Request", "刷新token失败，ret："+ret);
                        new TokenErrorEvent().sendAll(2, 3, "请求异常", nonce, responseBody);
                    }
                } else {
                    Logger.w("gamesdk_Request", "刷新token数据异常");
                    new TokenErrorEvent().sendAll(2, 1, "请求失败", nonce, responseBody);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // 网络请求失败
                Logger.e("gamesdk_Request", "请求刷新token接口异常了：", t);
                new TokenErrorEvent().sendAll(2, 3, "请求异常", nonce, "error: " + t.getMessage());
            }
        });
    }

    /**
     * Unlike touristLogin, it checks the token before calling updateLoginInfo, so an empty-token
     * reply reports failure without the event updateLoginInfo would raise.
     */
    public final void authLogin(AccountCallback callback) {
        Logger.i("gamesdk_Request", "开始AuthLogin");
        String baseUrl = ApiEndpoints.authLoginUrl;
        if (TextUtils.isEmpty(baseUrl) || (!baseUrl.startsWith("http:") && !baseUrl.startsWith("https:"))){
            Logger.i("gamesdk_Request", "performAuthLogin error and url: "+baseUrl);
            callback.onResult(false, "AuthLogin: Invalid URL");
            return;
        }
        String nonce = HttpUtils.nonce();
        String signature = HttpUtils.sign(nonce);
        RequestBody requestBody = RequestBody.create(HttpUtils.JSON_TYPE, nonce);
        HttpUtils.post(baseUrl, signature, requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String responseBody) {
                // 解析JSON响应
                LoginInfoBean data = new Gson().fromJson(responseBody, LoginInfoBean.class);
                CommonRes respCommon = data.getRespCommon();
                if(respCommon != null){
                    int ret = respCommon.getRet();
                    if (ret == 0) {
                        Logger.i("gamesdk_Request", "AuthLogin成功");
                        if(data.getUserInfo() != null && !TextUtils.isEmpty(data.getUserInfo().getToken())){
                            // Stamping key_last_refresh_token makes a refreshToken call later the
                            // same day return early.
                            updateLoginInfo(data);
                            // 记录刷新时间
                            PrefsUtils.put("key_last_refresh_token", System.currentTimeMillis());
                            callback.onResult(true, null);
                        } else {
                            callback.onResult(false, "AuthLogin: Empty Token");
                            Logger.i("gamesdk_Request", "performAuthLogin，token为空");
                            new TokenErrorEvent().sendAll(4, 2, "请求到的数据为空", nonce, responseBody);
                        }
                    } else {
                        Logger.w("gamesdk_Request", "AuthLogin失败，ret："+ret);
                        callback.onResult(false, "AuthLogin: " + ret + " " + respCommon.getMsg());
                        new TokenErrorEvent().sendAll(4, 1, "请求失败", nonce, responseBody);
                    }
                } else {
                    Logger.w("gamesdk_Request", "AuthLogin数据异常");
                    callback.onResult(false, "AuthLogin: Invalid RespCommon");
                    new TokenErrorEvent().sendAll(4, 3, "请求异常", nonce, responseBody);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // 网络请求失败
                Logger.e("gamesdk_Request", "请求AuthLogin接口异常了：", t);
                callback.onResult(false, "AuthLogin: Post Failed " + t.getMessage());
                new TokenErrorEvent().sendAll(4, 3, "请求异常", nonce, "error: " + t.getMessage());
            }
        });
    }

    /**
     * 游客登录
     * @param callback 登录回调
     */
    public final void touristLogin(AccountCallback callback) {
        // Creates an account with no prior credentials; login falls through to here when no
        // restore payload is known.
        Logger.d("gamesdk_Request", "get tourist account");
        String baseUrl = ApiEndpoints.touristLoginUrl;
        if (TextUtils.isEmpty(baseUrl) || (!baseUrl.startsWith("http:") && !baseUrl.startsWith("https:"))){
            Logger.i("gamesdk_Request", "guestLogin error and url: "+baseUrl);
            callback.onResult(false, "GuestLogin: Invalid URL");
            return;
        }
        String nonce = HttpUtils.nonce();
        String signature = HttpUtils.sign(nonce);
        RequestBody requestBody = RequestBody.create(HttpUtils.JSON_TYPE, nonce);
        HttpUtils.post(baseUrl, signature, requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String responseBody) {
                // 解析JSON响应
                LoginInfoBean data = new Gson().fromJson(responseBody, LoginInfoBean.class);
                CommonRes respCommon = data.getRespCommon();
                if(respCommon != null){
                    int ret = respCommon.getRet();
                    if (ret == 0) {
                        Logger.i("gamesdk_Request", "游客登录成功");
                        // Called before the token check: on an empty token updateLoginInfo itself
                        // raises a TokenErrorEvent and stores nothing, then the check below
                        // reports failure to the caller.
                        updateLoginInfo(data);
                        if (data.getUserInfo() == null || TextUtils.isEmpty(data.getUserInfo().getToken())) {
                            callback.onResult(false, "GuestLogin: Empty Token");
                            return;
                        }
                        // 记录刷新时间
                        PrefsUtils.put("key_last_refresh_token", System.currentTimeMillis());
                        callback.onResult(true, null);
                    } else {
                        Logger.w("gamesdk_Request", "游客登录失败，ret："+nonce + " === "+responseBody);
                        callback.onResult(false, "GuestLogin: " + ret + " " + respCommon.getMsg());
                        new TokenErrorEvent().sendAll(1, 1, "请求失败", nonce, responseBody);
                    }
                } else {
                    Logger.w("gamesdk_Request", "游客登录数据异常");
                    callback.onResult(false, "GuestLogin: Invalid RespCommon");
                    new TokenErrorEvent().sendAll(1, 3, "请求异常", nonce, responseBody);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // 网络请求失败
                Logger.e("gamesdk_Request", "游客登录失败", t);
                callback.onResult(false,"GuestLogin: Post Failed " + t.getMessage());
                new TokenErrorEvent().sendAll(1, 3, "请求异常", nonce, "error: " + t.getMessage());
            }
        });

    }

    /**
     * With a MembershipHandler installed it registers a listener with no overridden methods and
     * asks the handler to refresh; without one it resets MembershipManager.
     */
    public final void notifyLoginStateChanged() {
        MembershipHandler handler = AppInfo.getMembershipHandler();
        if (handler != null) {
            MembershipListeners.register(new MembershipListeners.Listener() {});
            handler.refresh();
        } else {
            MembershipManager.reset();
        }
    }

    /**
     * Returns the shared bean itself, so setters called on it bypass lock.
     */
    public final UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    public final void setUserInfo(UserInfoBean userInfoBean) {
        synchronized (lock) {
            this.userInfo = userInfoBean;
        }
    }
    /**
     * Keeps the held bean and key_biz_token_cache in step; with no bean only prefs change, which
     * getToken then reads.
     */
    private void setToken(String newToken) {
        if (getUserInfo() != null) {
            getUserInfo().setToken(newToken);
        }
        PrefsUtils.put("key_biz_token_cache", newToken);
    }
    /**
     * Same pattern for the payload, so getRestorePayLoad returns the new value whether or not a
     * bean is held.
     */
    private void setRestorePayLoad(String restorePayLoad) {
        if (getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayLoad);
        }
        PrefsUtils.put("key_restore_payload_cache", restorePayLoad);
    }

    /**
     * The stored payload wins; e.g. stored empty and tmpRestorePayLoad "abc" writes "abc" through
     * setRestorePayLoad and returns it, so later getRestorePayLoad calls return it too.
     */
    public final String getTrulyRestorePayload() {
        String storedPayload = getRestorePayLoad();
        Logger.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + storedPayload + " tmpRestorePayLoad: " + tmpRestorePayLoad);
        if (!TextUtils.isEmpty(storedPayload)) {
            return storedPayload;
        }
        if (!TextUtils.isEmpty(tmpRestorePayLoad)) {
            setRestorePayLoad(tmpRestorePayLoad);
            return tmpRestorePayLoad;
        }

        return "";
    }
}
