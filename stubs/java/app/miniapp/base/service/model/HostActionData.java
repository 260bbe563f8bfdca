/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the data of a host action, by key.
 */
package app.miniapp.base.service.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HostActionData {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        public final HostActionData data = new HostActionData();

        public static Builder create() {
            return new Builder();
        }

        public Builder put(String key, Object value) {
            data.values.put(key, value);
            return this;
        }

        public HostActionData build() {
            return data;
        }
    }
}
