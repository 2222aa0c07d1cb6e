/*
 * Aggregates the outcomes of several domain updates into one summary that answers whether all
 * succeeded, whether any should be retried, or whether none ran.
 */
package com.privario.nucleussmart.core.manager

data class DomainUpdateSummary(
    private val results: List<DomainUpdateResult>,
) {

    private val groups = results.groupBy { it }

    /**
     * Also true for an empty list, so noUpdates should be checked separately.
     */
    fun allDone() = results.all { it == DomainUpdateResult.Done }

    /**
     * Only outcomes that occurred get a key, so [Done, Done, TransientError] yields {Done=2,
     * TransientError=1}.
     */
    fun counts() = groups.mapValues { it.value.size }

    fun noUpdates() = results.isEmpty()

    fun shouldRetry() = results.any { it.shouldRetry() }

    companion object {
        fun single(result: DomainUpdateResult) = DomainUpdateSummary(listOf(result))

        val noUpdates = DomainUpdateSummary(emptyList())
    }
}
