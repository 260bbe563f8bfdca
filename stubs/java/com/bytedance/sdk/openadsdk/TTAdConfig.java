/*
 * Stand-in for the splash/reward ad SDK (not served by any registry): the SDK's start settings.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
}
