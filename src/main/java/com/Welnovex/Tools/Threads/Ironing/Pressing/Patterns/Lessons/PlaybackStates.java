/*
 * Groups a package-private enum of four playback states.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

public final class PlaybackStates {
    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
