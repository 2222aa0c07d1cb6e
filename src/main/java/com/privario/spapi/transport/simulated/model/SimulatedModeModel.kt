/*
 * Tracks the simulated mode, answers reads of ids 59237 and 59238, and handles three mode-change
 * operations. Every change of currentMode goes through its setter, which sends notifications only
 * when the mode really changes. Entering measurement mode schedules a return to normal mode on the
 * simulation scheduler, while entering normal or map tuning mode, or calling stopSimulation,
 * cancels that pending return. With checks enabled, measurement and normal entry are refused while
 * in map tuning mode.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.Mode2Val
import com.privario.spapi.`val`.ModesEnterAudiometryModeParamVal
import com.privario.spapi.`val`.combined.toV1

import io.reactivex.disposables.Disposable

import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

class SimulatedModeModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    /**
     * Pending timer that returns measurement mode to normal; disposed before any later mode entry
     * so a stale timeout cannot override the newer mode.
     */
    private var enterNormalModeDisposable: Disposable? = null

    var currentMode: SimulatedMode = NormalMode
        private set(value) {
            val oldMode = field
            field = value
            // Setting the same mode again sends nothing.
            if (oldMode != value) {
                when (value.mode) {
                    // Map tuning notifies only 59238; every other mode notifies the toV1 form on
                    // 59237 first, then the raw value on 59238.
                    Mode2Val.Enum.MAP_TUNING.value() -> {
                        notify(NotifiedValue(59238, value.mode))
                    }
                    else -> {
                        notify(NotifiedValue(59237, value.mode.toV1()))
                        notify(NotifiedValue(59238, value.mode))
                    }
                }
            }
        }

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            // 59237 serves the toV1 form of the mode, 59238 the mode value unchanged.
            59237 -> fun(): Any { return currentMode.mode.toV1() }
            59238 -> fun(): Any { return currentMode.mode }

            else -> {
                super.findAttributeRead(spapiId)
            }
        }
    }

    override fun findOperationWithoutReturnValue(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        return when (spapiId) {
            // Enters measurement mode and falls back to normal mode once the requested timeout (in seconds) expires
            9265 -> fun(valueStream: ByteArrayInputStream) {
                // The mode check runs before the parameters are parsed, so a refused call reads
                // nothing from the stream.
                if (checksEnabled && currentMode == MapTuningMode) {
                    throw SpapiException(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
                }

                val modeParams =
                    ModesEnterAudiometryModeParamVal.fromByteArray(valueStream)

                // Measurement parameters are applied before the mode switch, so they are in place
                // when the mode notifications go out.
                spapiCore.audiometryModel.setMeasurementModeParameters()

                currentMode = MeasurementMode

                // Cancelling the earlier timer restarts the countdown: a timeout of 5 then, after
                // 3 seconds, a timeout of 10 returns to normal at 13 seconds, not 5. A missing
                // timeout means 1 second.
                enterNormalModeDisposable?.dispose()
                enterNormalModeDisposable = spapiCore.simulationScheduler.scheduleDirect({ currentMode = NormalMode },
                    modeParams.timeout?.get()?.toLong() ?: 1,
                    TimeUnit.SECONDS)
            }

            // Enters normal mode
            35186 -> fun(valueStream: ByteArrayInputStream) {
                if (checksEnabled && currentMode == MapTuningMode) {
                    throw SpapiException(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
                }

                enterNormalModeDisposable?.dispose()
                currentMode = NormalMode
            }

            // Enters map tuning mode
            58058 -> fun(valueStream: ByteArrayInputStream) {
                // Unlike the other two entries, map tuning has no mode check.
                enterNormalModeDisposable?.dispose()
                currentMode = MapTuningMode
            }

            else -> {
                super.findOperationWithoutReturnValue(spapiId)
            }
        }
    }

    /**
     * Cancels any pending return to normal mode and drops the handle.
     */
    fun stopSimulation() {
        enterNormalModeDisposable?.dispose()
        enterNormalModeDisposable = null
    }
}
