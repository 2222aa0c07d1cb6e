/*
 * Writes one processor's location and connection state into the view model's slot for its locus,
 * and seeds the map location list. It converts the location to a service model and derives
 * Connected or Disconnected from the connection state. It then replaces only its own side of the
 * shared left/right pair.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.nucleussmart.shared.services.soundprocessor.toServiceModel
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.SpapiClientConnectionState

internal class ProcessorStateUpdate(
    private val connector: SpapiConnector,
    private val locus: Locus,
    private val model: DefaultGeolocationViewModel
) : (@JvmSuppressWildcards Pair<DomainLocation?, SpapiClientConnectionState>) -> Unit {

    override fun invoke(pair: Pair<DomainLocation?, SpapiClientConnectionState>) {
        val (location, connectionState) = pair
        // A null location throws NullPointerException here, so nulls must be filtered out before
        // this is called.
        val serviceModel = location!!.toServiceModel()
        val state =
            if (connectionState == SpapiClientConnectionState.CONNECTED) ConnectionState.Connected else ConnectionState.Disconnected(
                connector.deviceConfiguration.value?.recipient?.toLegacy()
            )
        val locationState = ProcessorLocationState(serviceModel, state)
        // Builds a new pair that keeps the other side's current value; for example, a RIGHT update
        // leaves the left state unchanged.
        model._processorLocationState.value = when (locus) {
            Locus.LEFT -> BiPair.Nullable(locationState, model._processorLocationState.value.right)
            Locus.RIGHT -> BiPair.Nullable(model._processorLocationState.value.left, locationState)
        }
        // The list is set only while it is still empty, so the first processor to report becomes
        // the single initial map location, and later calls leave the list as it is.
        model._mapLocations.compareAndSet(emptyList(), listOf(location.toServiceModel()))
    }
}
