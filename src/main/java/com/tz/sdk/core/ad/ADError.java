/*
 * Describes an ad failure as a numeric code, a text and the source it came from. The description
 * is looked up by code in the shared codeMap, passed in directly, or taken from a Type constant
 * for view-building failures. toString prints all three fields, as ADLoader does when it logs a
 * failed load.
 */
package com.tz.sdk.core.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告错误
 * <p>
 * Subclasses add their own codes to codeMap in a static block; the (code, source) constructor takes
 * the description from there.
 */
public class ADError {

    /**
     * Static, so one map serves ADError and every subclass. A code with no entry leaves
     * description null in the (code, source) constructor.
     */
    protected static Map<Integer, String> codeMap = new HashMap<>();

    public int code;
    public String description;
    public String source;

    public ADError(int code, String description, String source) {
        this.code = code;
        this.description = description;
        this.source = source;
    }

    public ADError(int code, String source) {
        this(code, codeMap.get(code), source);
    }

    public ADError(Type type, String source) {
        this(type.code, type.description, source);
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ADError{" +
                "code=" + code +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                '}';
    }

    /**
     * 广告视图构建错误
     */
    public enum Type {
        /**
         * Codes 40 to 43 cover failures while binding ad data into a view, such as an ADContainer
         * that does not hold exactly one child.
         */
        AD_DATA_NULL(40, "广告数据为空"),
        AD_DATA_ERROR(41, "广告数据不正确"),
        AD_CONTAINER_NULL(42, "广告容器为空"),
        AD_CONTAINER_WITH_ONE_CHILD(43, "广告容器必须有且只有一个子视图");

        public final int code;
        public final String description;

        Type(int code, String description) {
            this.code = code;
            this.description = description;
        }
    }
}
