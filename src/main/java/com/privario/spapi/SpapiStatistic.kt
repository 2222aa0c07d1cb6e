package com.privario.spapi

/**
 * One measurement of the SPAPI stack (a connection, an operation, ...), reported under the name
 * of its [collection] as the key/value pairs of [toMap].
 */
interface SpapiStatistic {

    /** The name of the collection the statistic belongs to. */
    val collection: String

    /** The fields of the statistic. */
    fun toMap(): Map<String, Any>
}
