/*
 * Keeps named timers in an in-memory map and implements TimerManager by writing back the Timer
 * returned by the model's pause, resume and endTimer extensions. The application state stream
 * drives background pausing and foreground resuming, and only the APP_BACKGROUNDED reason is
 * undone on return. The per-name pause, resume and end calls leave timers whose hasCompleted is
 * true as they are.
 */
package com.privario.sabretooth.usecase.timer

import androidx.annotation.VisibleForTesting

import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.usecase.timer.models.Timer
import com.privario.sabretooth.usecase.timer.models.hasCompleted
import com.privario.sabretooth.usecase.timer.models.TimerPausedReason
import com.privario.sabretooth.usecase.timer.models.TimerState
import com.privario.sabretooth.usecase.timer.models.endTimer
import com.privario.sabretooth.usecase.timer.models.getNowInMills
import com.privario.sabretooth.usecase.timer.models.pause
import com.privario.sabretooth.usecase.timer.models.resume

import io.reactivex.Observable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow

class ManageTimersUseCase(
    applicationState: Observable<ApplicationState>,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : TimerManager {

    @VisibleForTesting
    val timers: MutableMap<String, Timer> = mutableMapOf()

    init {
        // Pause timers while the app is in the background and resume them once it is back in the foreground.
        CoroutineScope(dispatcher).launch {
            // distinctUntilChanged means repeated states with the same foreground value trigger
            // only one pause or resume, not one per emission.
            applicationState.map { it.isForeground }
                .distinctUntilChanged()
                .asFlow()
                .flowOn(dispatcher)
                .collect {
                    if (it) {
                        resumeBackgroundedTimers()
                    } else {
                        pauseAllRunningTimers(TimerPausedReason.APP_BACKGROUNDED)
                    }
                }
        }
    }

    private fun <T> invokeIfExists(timerName: String, action: Timer.() -> T): T? {
        return timers[timerName]?.action()
    }

    private fun invokeIfNotCompleted(
        timerName: String,
        action: Timer.() -> Timer
    ): Timer? {
        // A completed timer is returned unchanged rather than null, so null means only that no
        // timer has this name.
        return invokeIfExists(timerName) { if (hasCompleted) this else action.invoke(this) }
    }

    override fun endTimer(timerName: String): Timer? {
        return invokeIfNotCompleted(timerName) {
            // Inside this Timer receiver, endTimer() resolves to the zero-argument model
            // extension, not this class's endTimer(timerName), and its result is stored and
            // returned.
            endTimer().apply { timers[timerName] = this }
        }
    }

    override fun getTimer(timerName: String): Timer? {
        return timers[timerName]
    }

    override fun pauseAllRunningTimers(reason: TimerPausedReason) {
        // Every entry is passed to pause, whatever its current state, through the update helper
        // that puts each result back under the same key.
        timers.update { _, timer -> timer.pause(reason) }
    }

    override fun pauseTimer(timerName: String, reason: TimerPausedReason) {
        invokeIfNotCompleted(timerName) {
            pause(reason).apply { timers[timerName] = this }
        }
    }

    override fun resumeBackgroundedTimers() {
        timers.update { _, timer ->
            if ((timer.state as? TimerState.Paused)?.reason == TimerPausedReason.APP_BACKGROUNDED) {
                timer.resume()
            } else {
                timer
            }
        }
    }

    override fun resumeTimer(timerName: String) {
        invokeIfNotCompleted(timerName) {
            resume().apply { timers[timerName] = this }
        }
    }

    override fun startTimer(timerName: String) {
        val timer = timers[timerName]
        // A paused timer goes through resumeTimer, a running or completed one is left untouched,
        // and an unknown name gets a new Running timer started at the current time.
        timer?.apply { if (state is TimerState.Paused) resumeTimer(timerName) } ?: run {
            timers[timerName] = Timer(timerName, TimerState.Running(getNowInMills()))
        }
    }
}
