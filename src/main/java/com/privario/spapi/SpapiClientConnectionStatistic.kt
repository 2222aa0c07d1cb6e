package com.privario.spapi

/**
 * Analytics statistic for connection time.
 *
 * @property identifier The connection logging identifier
 * @property startTime The connection start time
 * @property endTime The connection end time
 */
data class SpapiClientConnectionStatistic(
    val identifier: String,
    val startTime: Long,
    val endTime: Long
) : SpapiStatistic {

    override val collection = "elapsedSpapiConnection"

    /**
     * elapsedTime is derived from the two times. For example, a start of 1000 and an end of 1750
     * give 750. The result is negative if the end precedes the start.
     */
    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "loggingIdentifier" to identifier,
            "startTime" to startTime,
            "endTime" to endTime,
            "elapsedTime" to endTime - startTime
        )
    }
}
