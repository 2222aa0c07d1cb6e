/*
 * Accepts and drops every value, so a flow can be collected only for its effects.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import kotlinx.coroutines.flow.FlowCollector

internal object IgnoredEmissionCollector : FlowCollector<Nothing?> {
    override suspend fun emit(value: Nothing?) = Unit
}
