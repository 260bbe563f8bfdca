/*
 * Result codes of module setup and lookup. init returns one, and ADLoader turns MODULE_NOT_FOUND
 * into an ADError.
 */
package com.tz.sdk.core.module;

/**
 * 模块错误
 */
public enum ADModuleError {
    MODULE_OK(0, "模块正常"),
    MODULE_NOT_FOUND(20, "未找到广告模块"),
    MODULE_INIT_FAILED(21, "广告模块初始化失败");

    private final int code;
    private final String message;
    /**
     * Each enum constant is a single shared instance, so a name set here stays on that constant
     * and appears in every later getMessage until it is set again.
     */
    private String module;

    ADModuleError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Names the module the error is about; returns the constant for chaining.
     */
    public ADModuleError name(String module) {
        this.module = module;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return module == null ? message : message + ": " + module;
    }

    @Override
    public String toString() {
        return "ADModuleError{code=" + code + ", message='" + getMessage() + "'}";
    }
}
