package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

/**
 * Listener of a banner.
 */
public interface Callback {
}
