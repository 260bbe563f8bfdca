/*
 * Download error codes 100 to 109. getFullCode joins the Download module prefix with the number,
 * so NETWORK_ERROR gives that prefix followed by 101.
 */
package app.bridge;

/**
 * 异常code列表
 */
public enum  PkgErrorCode {
    FILE_NOT_FOUND(100,"文件不存在"),
    NETWORK_ERROR(101,"网络错误"),
    MAGIC_STRING_ERROR(102,"ttpkg包头中不包含TTPKG"),
    INVALID_URL(103,"下载地址不合法"),
    PKG_FILE_OFFSET_WRONG(104,"文件偏移量错误"),
    APP_ID_NULL(105,"AppInfo中的appId字段为空"),
    APP_VERSION_NULL(106,"AppInfo中的version字段为空"),
    PKG_MD5_ERROR(107,"ttpkg校验MD5失败"),
    UNKNOWN(108,"出现未知异常"),
    UNSUPPORT_TTAPKG_VERSION(109,"不支持的小程序包版本");

    public int code;

    PkgErrorCode(int code,String desc){
        this.code = code;
    }

    public String getFullCode(){
        return ErrorCodeModule.Download.getPrefix() + code;
    }
}
