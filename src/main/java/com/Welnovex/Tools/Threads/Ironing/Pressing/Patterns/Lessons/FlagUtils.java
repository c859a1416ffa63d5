/*
 * Tests whether the bit with value 8 is set in an int flag word.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

public final class FlagUtils {

   public static boolean hasFlag8(int flags) {
       return (flags & 8) != 0;
   }
}
