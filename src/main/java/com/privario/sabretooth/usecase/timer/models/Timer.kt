package com.privario.sabretooth.usecase.timer.models

import android.os.SystemClock

/**
 * A named timer and where it stands (running, paused or completed).
 */
data class Timer(
    val name: String,
    val state: TimerState
)

/**
 * Whether the [Timer] has ended.
 */
val Timer.hasCompleted: Boolean
    get() = state is TimerState.Completed

/**
 * End the [Timer]
 *
 * @return [Timer]
 */
fun Timer.endTimer(): Timer {
    // Completed carries no timing data, so any running or paused time is dropped from the state.
    return copy(state = TimerState.Completed)
}

/**
 * @return The current elapsed real time of the system in milliseconds, including time spent in
 * sleep.
 */
fun getNowInMills(): Long = SystemClock.elapsedRealtime()

/**
 * @return The current duration that the [Run] was paused for
 */
val TimerState.Paused.pauseDuration: Long
    get() = getNowInMills() - startPauseTime

/**
 * @return The time in milliseconds elapsed since the timer started running.
 */
val TimerState.Running.runningTime: Long
    get() = getNowInMills() - startTime

/**
 * Used to pause the [Timer]. if the state is not [Running] the state won't change.
 *
 * @param reason Why the timer has been paused
 * @return [Timer]
 */
fun Timer.pause(reason: TimerPausedReason): Timer {
    val currentState = state
    // Only the time since this Running began is recorded. For example, started at 1000 and paused
    // at 4000 gives 3000.
    val newState = if (currentState is TimerState.Running) {
        TimerState.Paused(
            runningTimeAtPause = currentState.runningTime,
            startPauseTime = getNowInMills(),
            reason = reason
        )
    } else {
        // Paused or Completed pass through unchanged, so pausing twice keeps the first pause's
        // reason and start.
        state
    }
    return copy(state = newState)
}

/**
 * Resume the [Run] if the [Run] is [TimerState.Paused].
 *
 * @return [Timer]
 */
fun Timer.resume(): Timer {
    val currentState = state
    val newState = if (currentState is TimerState.Paused) {
        // The clock restarts at resume, and runningTimeAtPause is not carried into the new state.
        TimerState.Running(startTime = getNowInMills())
    } else {
        state
    }
    return copy(state = newState)
}
