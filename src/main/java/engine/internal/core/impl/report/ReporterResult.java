/*
 * A single constant pairing code 0 with its message, both exposed as public final fields.
 */
package engine.internal.core.impl.report;

/**
 * 数据上报启动结果
 */
public enum ReporterResult {
    REPORTER_OK(0, "上报已启动");

    public final int code;
    public final String message;

    ReporterResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
