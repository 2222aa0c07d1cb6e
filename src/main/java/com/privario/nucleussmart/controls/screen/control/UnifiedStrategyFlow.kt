/*
 * Merges several unification group flows into one strategy flow, which is recomputed whenever any
 * input emits once every input has emitted at least once.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.UnifiedLevelChangeStrategy
import com.privario.nucleussmart.device.abstraction.model.UnificationGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

private class UnifiedStrategyFlow(
    private vararg val flowArray: Flow<UnificationGroup>
) : Flow<UnifiedLevelChangeStrategy> {
    // Unified level changes apply only when all adapters share a single unification group
    override suspend fun collect(collector: FlowCollector<UnifiedLevelChangeStrategy>) =
        combine(*flowArray) {
            // For groups A, A, A, distinct leaves one group and yields MINIMUM_BASE; for A, B, A,
            // two remain, singleOrNull gives null and the result is NONE.
            it.distinct().singleOrNull()?.let { UnifiedLevelChangeStrategy.MINIMUM_BASE }
                ?: UnifiedLevelChangeStrategy.NONE
        }.collect(collector)
}
