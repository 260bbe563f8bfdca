/*
 * Holds one fixed integer constant for other code to read.
 */
package com.tz.sdk.report;

public final class R$xml {
    /**
     * Constant value is inlined into callers, so changing it requires recompiling them.
     */
    public static final int tzsdk_path = 0x7f12000c;
}
