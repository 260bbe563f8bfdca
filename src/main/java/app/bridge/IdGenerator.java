/*
 * Hands out process-wide integer ids from one shared atomic counter, starting at 1 and rising by
 * one per call.
 */
package app.bridge;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
