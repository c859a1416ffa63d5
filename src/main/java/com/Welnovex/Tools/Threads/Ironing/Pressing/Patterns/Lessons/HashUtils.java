package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import java.util.Arrays;

public final class HashUtils {
    /**
     * Folds the array's contents into the running hash.
     */
    public static int hash(int seed, Object[] values) {
        // A null array hashes to 0, so seed 1 gives 31.
        return 31 * seed + Arrays.hashCode(values);
    }
}
