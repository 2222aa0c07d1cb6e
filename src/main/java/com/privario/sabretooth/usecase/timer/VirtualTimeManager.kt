/*
 * Implements TimerManager without tracking any timers: every start, pause, resume and end call
 * does nothing, and endTimer and getTimer return null for every name.
 */
package com.privario.sabretooth.usecase.timer

import com.privario.sabretooth.usecase.timer.models.Timer
import com.privario.sabretooth.usecase.timer.models.TimerPausedReason

class VirtualTimeManager : TimerManager {
    override fun startTimer(timerName: String) = Unit

    override fun resumeTimer(timerName: String)  = Unit

    override fun pauseTimer(timerName: String, reason: TimerPausedReason)  = Unit

    override fun pauseAllRunningTimers(reason: TimerPausedReason)  = Unit

    override fun resumeBackgroundedTimers()  = Unit

    override fun endTimer(timerName: String): Timer? = null

    override fun getTimer(timerName: String): Timer? = null
}
