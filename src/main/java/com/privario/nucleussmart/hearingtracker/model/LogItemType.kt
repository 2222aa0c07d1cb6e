/*
 * Kinds of data-log items, and how their schema names map to each kind.
 */
package com.privario.nucleussmart.hearingtracker.model

enum class LogItemType {
    LOG_ITEM,
    TIME_COUNTER,
    EVENT_COUNTER,
    IMPEDANCE_TIMESTAMP,
    CIRCULAR_BUFFER;

    companion object {
        /**
         * Two duration names both resolve to TIME_COUNTER. A name missing from this map yields
         * null from a map lookup.
         */
        val stringMappings: Map<String, LogItemType> = mapOf(
            "LogItem" to LOG_ITEM,
            "TimeCounter" to TIME_COUNTER,
            "EventCounter" to EVENT_COUNTER,
            "ImpedanceTimestamp" to IMPEDANCE_TIMESTAMP,
            "CircularBuffer" to CIRCULAR_BUFFER,
            "DlttDurationMs" to TIME_COUNTER,
            "DlmtDurationMs" to TIME_COUNTER
        )
    }
}
