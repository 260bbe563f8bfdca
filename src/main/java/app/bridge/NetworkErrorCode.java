/*
 * Network result codes with numeric values; the message text is accepted by the constructor but
 * only the number is kept.
 */
package app.bridge;

/**
 * @Description 网络错误码
 */
public enum NetworkErrorCode {
    SUCCESS(0, "执行成功"),
    NETWORK_NOT_AVAILABLE(100, "网络不可用"),
    NETWORK_CHANGED_ERROR(101, "网络状态变化"),
    NETWORK_DNS_ERROR(102, "DNS解析失败"),
    NETWORK_CONNECT_ERROR(103, "网络链接过程的失败(timeout+aborted+refused+reset)"),
    //其他错误码
    NETWORK_UNKNOWN_ERROR(104, "SDK没有匹配的网络错误");

    public int code;

    NetworkErrorCode(int code, String errMsg) {
        this.code = code;
    }

    /**
     * Returns the number as a decimal string, e.g. "103" for NETWORK_CONNECT_ERROR.
     */
    public String getCode() {
        return String.valueOf(code);
    }
}
