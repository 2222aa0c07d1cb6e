/*
 * Closed set of timer states; Paused keeps running time and clock reading at the pause plus why,
 * Running only its start reading.
 */
package com.privario.sabretooth.usecase.timer.models

/**
 * State for the a timer.
 *
 * 1. Running
 * 2. Paused
 * 3. Completed
 */
sealed class TimerState(val stateName: String) {
    object Completed : TimerState("Completed")

    data class Paused(
        val runningTimeAtPause: Long,
        val startPauseTime: Long,
        val reason: TimerPausedReason
    ) : TimerState("Paused")

    data class Running(
        val startTime: Long
    ) : TimerState("Running")
}
