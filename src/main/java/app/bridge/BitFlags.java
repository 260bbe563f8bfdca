/*
 * Shared static flag word; setFlag clears one bit, then ORs pos there.
 */
package app.bridge;

public class BitFlags {

    public static int flags = 0x70;

    public static final void setFlag(int bitIndex, int pos) {
        flags &= ~(1 << bitIndex);
        flags = flags | (pos << bitIndex);
    }
}
