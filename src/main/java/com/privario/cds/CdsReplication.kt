package com.privario.cds

import java.util.Date

/**
 * A replication point in time, held as a timestamp
 */
@JvmInline
value class CdsReplication(val timestamp: Long) {
    /**
     * Stores the date as epoch milliseconds.
     */
    constructor(date: Date) : this(date.time)
}
