/*
 * Walks the names array of a NameConfig, yielding each name joined to the config's suffix with a
 * dot. The index starts at -1, so the first next() lands on entry 0; reset() moves back to entry 0
 * and clears the suffix, so later names come back bare.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public class JsonStringCursor {
    public int index = -1;
    public String suffix;
    public NameConfig source;

    public JsonStringCursor(@NonNull NameConfig apiParamArray) {
        this.source = apiParamArray;
        this.suffix = apiParamArray.getSuffix();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(suffix) && (source.getNames() != null && source.getNames().length() > 0);
    }

    public NameConfig getSource() {
        return this.source;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public synchronized String current() {
        JSONArray array = this.source.getNames();
        // Any position outside the array, including the starting -1 and past the last entry, gives
        // null.
        if (this.index >= 0 && array != null && this.index < array.length()) {
            return array.optString(this.index);
        }
        return null;
    }

    public String fullName() {
        String current = current();
        if (TextUtils.isEmpty(this.suffix)) {
            return current;
        }
        // For name "get" and suffix "async" this yields "get.async"; an empty or null name is
        // returned unchanged.
        return !TextUtils.isEmpty(this.suffix) && !TextUtils.isEmpty(current) ? new StringBuilder(current).append(".").append(this.suffix).toString() : current;
    }

    public synchronized String next() {
        this.index++;
        return fullName();
    }

    public synchronized void reset() {
        this.index = 0;
        this.suffix = "";
    }
}
