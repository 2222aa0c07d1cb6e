package com.privario.spapi.ui

/**
 * A catalog row that can carry a forced SPAPI error: the error's code and name, or nulls when
 * none is forced.
 */
interface SpapiErrItem {
    val spapiErrId: Int?
    val spapiErrName: String?

    /**
     * The same row with its error replaced; nulls clear it.
     */
    fun copyWith(spapiErrId: Int?, spapiErrName: String?): SpapiErrItem
}
