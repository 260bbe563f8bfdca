/*
 * Mutable record queued to CoreManager; its public fields go unchecked.
 */
package app.analytics.model;

import android.content.ContentValues;

/**
 * 一条待上报的数据。type 4 为实时上报，1 为普通上报。
 */
public class Event {
    public int type;
    public ContentValues values;
    public String tableName;
}
