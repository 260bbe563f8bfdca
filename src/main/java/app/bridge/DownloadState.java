/*
 * The two states of a download: still downloading, or downloaded and verified.
 */
package app.bridge;

import android.annotation.SuppressLint;

/**
 * 下载的状态
 */
@SuppressLint("CI_ByteDanceKotlinRules_Enum_Fields_All_Uppercase")
public enum DownloadState {
    Downloading,
    Verified
}
