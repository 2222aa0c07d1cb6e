package com.privario.sabretooth.usecase.timer

import com.privario.sabretooth.usecase.timer.models.Timer
import com.privario.sabretooth.usecase.timer.models.TimerPausedReason

/**
 * Manages the timers being used within Sabretooth. Implementations take care of starting,
 * pausing, resuming and ending the timers.
 */
interface TimerManager {

    /**
     * Start the timer with the specified [timerName]. If it's state has been set to
     * [Paused] then this function will actually [resumeTimer].
     *
     * @param timerName The name of the timer to be started.
     */
    fun startTimer(timerName: String)

    /**
     * Resume the timer with the specified [timerName].
     *
     * @param timerName The name of the timer to be resumed.
     */
    fun resumeTimer(timerName: String)

    /**
     * Pause the timer with the given [timerName].
     *
     * @param timerName The name of the timer to be paused
     * @param reason The reason of why the timer has been paused.
     */
    fun pauseTimer(timerName: String, reason: TimerPausedReason)

    /**
     * Pause all running timers.
     *
     * @param reason The reason of why the timer has been paused.
     */
    fun pauseAllRunningTimers(reason: TimerPausedReason)

    /**
     * Resume any timers that have been paused with the [reason] = [TimerPausedReason.APP_BACKGROUNDED]
     */
    fun resumeBackgroundedTimers()

    /**
     * End the timer with the specified [timerName].
     *
     * @param timerName The name of the timer to be ended.
     */
    fun endTimer(timerName: String): Timer?

    /**
     * Get the timer with the specified [timerName]
     *
     * @param timerName The name of the timer to be returned.
     */
    fun getTimer(timerName: String): Timer?
}
