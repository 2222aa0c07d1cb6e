/*
 * Pairs a processor location with its connection state, compared by value.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.service.base.location.Location

data class ProcessorLocationState(val location: Location, val connection: ConnectionState)
