/*
 * Replaces every upstream emission with the fixed isBonded value, so each upstream value yields
 * that same Boolean and an empty upstream yields nothing.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class AutoConnectFlagBonded(
    private val upstream: Flow<Boolean>,
    private val isBonded: Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.map { isBonded }.collect(collector)
    }
}
