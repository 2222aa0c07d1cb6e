/*
 * Records one SPAPI operation's timing and final state as a statistic for the spapiOperation
 * collection, flattened into a map for reporting.
 */
package com.privario.spapi

data class SpapiOperationStatistic(
    val loggingIdentifier: String,
    val requestType: SpapiRequestType,
    val attributeName: String?,
    val queueTime: Long,
    val startTime: Long,
    val endTime: Long,
    val state: String
) : SpapiStatistic {

    override val collection: String = "spapiOperation"

    /**
     * A null attributeName becomes an empty string, and elapsedTime is endTime minus startTime,
     * e.g. 100 and 250 give 150.
     */
    override fun toMap(): Map<String, Any> = hashMapOf(
        "loggingIdentifier" to loggingIdentifier,
        "requestType" to requestType,
        "attributeName" to (attributeName ?: ""),
        "queueTime" to queueTime,
        "startTime" to startTime,
        "endTime" to endTime,
        "elapsedTime" to (endTime - startTime),
        "state" to state
    )
}
