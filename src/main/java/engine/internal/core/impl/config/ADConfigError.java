/*
 * Adds the text for code 30 to ADError's codeMap once, when this class first loads, so that entry
 * exists only after ADConfigError has been used.
 */
package engine.internal.core.impl.config;

import com.tz.sdk.core.ad.ADError;

/**
 * 引擎配置错误
 */
public final class ADConfigError extends ADError {

    static {
        codeMap.put(30, "缺少 TZ_APP_KEY、TZ_APP_SECRET 或 TZ_APP_CHANNEL 配置");
    }

    public ADConfigError(int code, String source) {
        super(code, source);
    }
}
