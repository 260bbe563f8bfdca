/*
 * Walks the target's class and every superclass below Object and, for each @JsonField field whose
 * key the object has, writes the value converted to the field's type. Only int, long, boolean,
 * double and String fields are filled; fields of any other type, such as Integer, lists or nested
 * models, are skipped without a message.
 */
package internal.sdk.core.util;

import internal.sdk.core.annotation.JsonField;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Fills the @JsonField fields of a model from a JSON object. A key the object lacks leaves the
 * field as it was.
 */
public final class JsonBinder {

    private JsonBinder() {
    }

    public static void bind(JSONObject object, Object target) {
        // getDeclaredFields sees only one class at a time, so the loop climbs the superclasses to
        // reach inherited private fields.
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                JsonField key = field.getAnnotation(JsonField.class);
                // has() is also true for a key holding JSON null; that gives null to a String
                // field and the optX default to the others, for example 0 for an int.
                if (key == null || !object.has(key.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Class<?> fieldType = field.getType();
                    if (fieldType == int.class) {
                        // The optX readers coerce: "12" gives 12, non-numeric text gives 0 for int
                        // and long, NaN for double, and false for boolean unless the text is
                        // "true".
                        field.setInt(target, object.optInt(key.value()));
                    } else if (fieldType == long.class) {
                        field.setLong(target, object.optLong(key.value()));
                    } else if (fieldType == boolean.class) {
                        field.setBoolean(target, object.optBoolean(key.value()));
                    } else if (fieldType == double.class) {
                        field.setDouble(target, object.optDouble(key.value()));
                    } else if (fieldType == String.class) {
                        // JSON null becomes Java null rather than the text "null"; a number
                        // becomes its text, so 5 gives "5".
                        field.set(target, object.isNull(key.value()) ? null : object.optString(key.value()));
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be written is logged and skipped, and binding continues
                    // with the next field.
                    LogUtil.log("JsonBinder: " + field.getName() + ": " + e);
                }
            }
        }
    }
}
