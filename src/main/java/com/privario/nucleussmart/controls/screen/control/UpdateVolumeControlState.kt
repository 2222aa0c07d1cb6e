/*
 * Pushes an adapter's new microphone level state into the presenter's volume control for that
 * adapter's side, then notifies the view on the handler's thread.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.UnifiedLevelChangeStrategy
import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import kotlinx.coroutines.withContext

suspend fun RootControl.Presenter.updateVolumeControlState(
    adapter: MicrophoneLevelAdapter,
    enabled: Boolean,
    newState: MicrophoneLevelAdapterState,
    strategy: UnifiedLevelChangeStrategy
) {
    // Throws NullPointerException when the adapter has no side, before any control is updated.
    val side = adapter.side!!
    updateVolumeControl(
        side = side,
        currentVolume = newState.currentLevel.value.toInt(),
        defaultVolume = newState.defaultLevel,
        isVolumeChangeAllowed = newState.isLevelChangeAllowed,
        validRange = newState.validRange,
        displayRange = newState.displayRange,
        stepSize = newState.stepSize.value.toInt(),
        isEnabled = enabled,
        unifiedLevelChangeStrategy = strategy
    )
    withContext(dispatcherProvider.Main) {
        // On the handler's looper thread the view is notified directly; on any other thread the
        // notification is posted and runs later on that thread.
        if (Thread.currentThread() == handler.looper.thread) {
            view?.let { it.onControlsUpdated(controls) }
        } else {
            handler.post { view?.let { it.onControlsUpdated(controls) } }
        }
    }
}
