/*
 * Contract for handlers that take an Activity and a data string and return a boolean.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 在 Activity 上处理数据的 handler
 */
public interface ActivityHandler extends ServiceHolder {

    boolean handle(@NonNull final Activity activity, String data);


}
