/*
 * Builds one Retrofit client for the app's server, using the base URL from the base_url string
 * resource, a Gson converter and an RxJava 2 call adapter. It exposes the server's device, login,
 * SMS and score endpoints as Observables. Each public method forwards to the Retrofit interface
 * unchanged. The methods that take a header map first remove entries whose value is null.
 */
package com.app.core.net;

import com.zallazo.ke.R;
import com.zallazo.ke.bean.CheckMobileBean;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.LoginBean;
import com.zallazo.ke.bean.ScoreBean;
import com.zallazo.ke.bean.WeChatLoginBean;

import java.util.Map;
import java.util.Objects;

import app.log.AppContext;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The client of the app's own server, at the string resource base_url. A business error comes back as
 * an HTTP error whose body is {"code": ..., "msg": ...}; ApiCallback hands it on.
 */
public class ApiManager {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static ApiManager instance;
    private final Service service;

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL, which must end
     * in a slash.
     */
    interface Service {
        @POST("api/device/register")
        Observable<Device> registerDevice(@Body Device device);

        /**
         * FormUrlEncoded sends the Field values as the form body.
         */
        @FormUrlEncoded
        @POST("api/device/report")
        Observable<ResponseBody> reportUser(@Field("device_id") String deviceId, @Field("user_id") Integer userId);

        /**
         * The mobile number goes in the query string of a GET.
         */
        @GET("api/user/check_mobile")
        Observable<CheckMobileBean> checkMobile(@Query("mobile") String mobile);

        @FormUrlEncoded
        @POST("api/captcha/verify")
        Observable<ResponseBody> verifyTicket(@Field("ticket") String ticket, @Field("randstr") String randstr, @Field("phone") String phone);

        @FormUrlEncoded
        @POST("api/sms/send")
        Observable<ResponseBody> requestSmsCode(@Field("phone") String phone, @Field("type") int type);

        /**
         * The caller builds both the headers and the body; only null header values are removed
         * before sending.
         */
        @POST("api/user/login_phone")
        Observable<LoginBean> loginByPhone(@HeaderMap Map<String, Object> headers, @Body RequestBody body);

        @POST("api/user/bind_phone")
        Observable<ResponseBody> bindPhone(@Query("user_id") Integer userId, @Query("phone") String phone, @Query("code") String code,
                                           @HeaderMap Map<String, Object> headers, @Body RequestBody body);

        @POST("api/user/merge")
        Observable<ResponseBody> mergeAccount(@HeaderMap Map<String, Object> headers, @Query("phone") String phone,
                                              @Query("user_id") Integer userId, @Body RequestBody body);

        /**
         * The android flag is sent as a form field, written as "true" or "false".
         */
        @FormUrlEncoded
        @POST("api/user/login")
        Observable<LoginBean> login(@Field("token") String token, @Field("temp_user") String tempUser, @Field("android") boolean android);

        @FormUrlEncoded
        @POST("api/user/wechat_login")
        Observable<WeChatLoginBean> weChatLogin(@Field("code") String code, @Field("app_id") String appId, @Field("temp_user") String tempUser);

        /**
         * All six values go as form fields; sign is passed through as given.
         */
        @FormUrlEncoded
        @POST("api/score/upload")
        Observable<ScoreBean> uploadScore(@Field("user_id") Integer userId, @Field("end_time") String endTime, @Field("circle") int circle,
                                          @Field("sign") String sign, @Field("start_time") String startTime, @Field("type") int type);
    }

    private ApiManager(String baseUrl) {
        // The Gson converter turns JSON responses into the bean types, and the RxJava 2 adapter
        // makes every call return an Observable that sends the request when subscribed.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * Synchronized, so two threads calling first together still create only one client.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            // Needs the app context to be available by the first call.
            instance = new ApiManager(AppContext.getContext().getString(R.string.base_url));
        }
        return instance;
    }

    /** The server answers the device's id and temp_user. */
    public Observable<Device> registerDevice(Device device) {
        // The Device body is serialized to JSON by the Gson converter.
        return service.registerDevice(device);
    }

    public Observable<ResponseBody> reportUser(String deviceId, Integer userId) {
        return service.reportUser(deviceId, userId);
    }

    public Observable<CheckMobileBean> checkMobile(String mobile) {
        return service.checkMobile(mobile);
    }

    public Observable<ResponseBody> verifyTicket(String ticket, String randstr, String phone) {
        return service.verifyTicket(ticket, randstr, phone);
    }

    /** type 1 = SMS, 2 = voice. */
    public Observable<ResponseBody> requestSmsCode(String phone, int type) {
        // Only builds the request; nothing is sent until the Observable is subscribed.
        return service.requestSmsCode(phone, type);
    }

    public Observable<LoginBean> loginByPhone(Map<String, Object> headers, RequestBody body) {
        // The header map passes through present, so the caller's map loses its null entries.
        return service.loginByPhone(present(headers), body);
    }

    public Observable<ResponseBody> bindPhone(Integer userId, String phone, String code, Map<String, Object> headers, RequestBody body) {
        return service.bindPhone(userId, phone, code, present(headers), body);
    }

    public Observable<ResponseBody> mergeAccount(Map<String, Object> headers, String phone, Integer userId, RequestBody body) {
        return service.mergeAccount(present(headers), phone, userId, body);
    }

    /** One-click login with the token of the login SDK. */
    public Observable<LoginBean> login(String token, String tempUser, boolean android) {
        return service.login(token, tempUser, android);
    }

    public Observable<WeChatLoginBean> weChatLogin(String code, String appId, String tempUser) {
        return service.weChatLogin(code, appId, tempUser);
    }

    public Observable<ScoreBean> uploadScore(Integer userId, String endTime, int circle, String sign, String startTime, int type) {
        return service.uploadScore(userId, endTime, circle, sign, startTime, type);
    }

    /** The headers that have a value (the captcha page may give no uaToken). */
    private static Map<String, Object> present(Map<String, Object> headers) {
        // Retrofit rejects a header map with a null value, so such entries are removed in place.
        // The caller's map must therefore be non-null and mutable, and it is changed by the call.
        headers.values().removeIf(Objects::isNull);
        return headers;
    }
}
