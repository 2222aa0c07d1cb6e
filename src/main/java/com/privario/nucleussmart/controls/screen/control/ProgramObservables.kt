/*
 * Collects from one connector the seven streams that describe program state. These are classifier,
 * the program list taken from the device configuration, active program, processor capabilities,
 * sync state, spatialNrEnabled and spatialNrActive.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable

object ProgramObservables : Function1<SpapiConnector, List<Observable<*>>> {
    operator override fun invoke(connector: SpapiConnector): List<Observable<*>> =
        connector.run {
            // Each stream drops consecutive equal values, so downstream code sees only real
            // changes.
            listOf(
                classifier.distinctUntilChanged(),
                deviceConfiguration.map(DeviceConfigurationContainer::programs).distinctUntilChanged(),
                activeProgram.distinctUntilChanged(),
                processorCapabilities.distinctUntilChanged(),
                syncState.distinctUntilChanged(),
                spatialNrEnabled.distinctUntilChanged(),
                spatialNrActive.distinctUntilChanged()
            )
        }
}
