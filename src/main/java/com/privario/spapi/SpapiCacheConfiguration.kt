/*
 * Describes how values for one SPAPI ID are cached, with an optional default value and a list of
 * SPAPI errors.
 */
package com.privario.spapi

import com.privario.spapi.err.SpapiErr

class SpapiCacheConfiguration(
    val spapiId: Int,
    val type: Type,
    val defaultValue: ByteArray? = null,
    val spapiErrors: List<SpapiErr> = listOf()
) {
    enum class Type {
        CLEAR_ON_CHANGE,
        CACHE,
        CONNECTION_CACHE,
        PASS_THROUGH,
        PASS_THROUGH_BUT_CACHE_AND_IGNORE_ERROR
    }
}
