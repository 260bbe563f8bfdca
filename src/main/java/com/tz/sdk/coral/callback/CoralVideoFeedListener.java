/*
 * Video feed listener variant whose subclasses must handle a possibly null Fragment when ads load.
 */
package com.tz.sdk.coral.callback;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class CoralVideoFeedListener extends CoralADListener {
    public abstract void onAdLoaded(@Nullable Fragment fragment);
}
