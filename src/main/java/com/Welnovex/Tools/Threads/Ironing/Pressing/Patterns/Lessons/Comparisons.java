/*
 * True only when both ints hold the same value.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

public final class Comparisons {
    public static boolean equalInts(int a, int b) {
        return a == b;
    }
}
