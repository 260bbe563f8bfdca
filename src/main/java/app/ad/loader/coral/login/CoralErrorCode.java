/*
 * ADError for Coral task result codes. A static block adds their messages to the inherited codeMap
 * at class load, and each error carries the CORAL source name.
 */
package app.ad.loader.coral.login;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;

/**
 * 珊瑚任务错误码
 */
public final class CoralErrorCode extends ADError {

    static {
        codeMap.put(0, "成功");
        codeMap.put(2001, "参数错误");
        codeMap.put(3101, "任务类型不正确");
        codeMap.put(3102, "今日任务已达上限");
        codeMap.put(3103, "暂无可领取的任务");
        codeMap.put(3104, "任务订单无效或已提交");
    }

    public CoralErrorCode(int code) {
        super(code, ADSource.CORAL.getName());
    }
}
