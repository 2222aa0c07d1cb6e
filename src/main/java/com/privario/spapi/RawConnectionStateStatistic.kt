package com.privario.spapi

/**
 * Carries the SPAPI Raw Connection time statistic
 *
 * @property loggingIdentifier the logging identifier
 * @property startTime the start time of the event
 * @property endTime the end time of the event
 */
internal data class RawConnectionStateStatistic(
    val loggingIdentifier: String,
    val startTime : Long,
    val endTime : Long
) : SpapiStatistic {
    /**
     * Fixed collection name that every statistic of this type reports under.
     */
    override val collection: String = "elapsedRawConnection"

    override fun toMap() : HashMap<String, Any> {
        return hashMapOf(
            "loggingIdentifier" to loggingIdentifier,
            "startTime" to startTime,
            "endTime" to endTime,
            "elapsedTime" to endTime - startTime
        )
    }
}
