/*
 * Sets the microphone level on each side's device for every side with a new level. Each side runs
 * as a coroutine on the presenter's IO dispatcher, wrapped by rxCompletable. It picks the device
 * whose side matches the locus from the first emission of the available devices. Sides without a
 * new level complete at once. Concatenation runs the sides one after another in Locus.values
 * order.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.model.Volume
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toSide
import io.reactivex.Completable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable

class SetVolumeConnectors(
        private val newValues: BiPair.Nullable<LevelValue>,
        private val presenter: RootControl.Presenter) : (SpapiConnectors) -> Completable {

    override fun invoke(connectors: SpapiConnectors): Completable {
        return Completable.concat(Locus.values.map { locus ->
            newValues.get(locus)?.let { levelValue ->
                rxCompletable(presenter.dispatcherProvider.IO) {
                    val deviceManager = presenter.deviceManager
                    // first() suspends until the device list emits, so the write waits for that
                    // list; it does not observe later changes to it.
                    when (val adapter = deviceManager.availableDevices.first()
                            .firstOrNull { device -> device.side == locus.toSide() }
                            ?.getAdapter(MicrophoneLevelAdapter::class)) {
                        // If no device matches this side or it lacks the adapter, the side
                        // completes without writing.
                        null -> Unit
                        else -> adapter.setLevel(Volume(levelValue.value.toUInt()))
                    }
                }
            } ?: Completable.complete()
        })
    }

}
