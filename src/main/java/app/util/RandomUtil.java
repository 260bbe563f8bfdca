/*
 * Random integers from one shared generator.
 */
package app.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    // [min, max)
    public static int nextIntInRange(int min, int max) {
        // Requires max greater than min, or nextInt throws. For example, (3, 7) gives 3 plus 0 to
        // 3, so 3 to 6.
        return min + RANDOM.nextInt(max - min);
    }

    /**
     * Gives 0 up to bound minus one; bound must be positive.
     */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
