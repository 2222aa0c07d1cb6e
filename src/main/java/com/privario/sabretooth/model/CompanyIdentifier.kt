/*
 * Lists company identifiers, each with a fixed integer index; the companion gives IndexedBy.Finder
 * every entry through values.
 */
package com.privario.sabretooth.model

import com.privario.common.util.IndexedBy

import kotlin.enums.EnumEntries

enum class CompanyIdentifier(override val index: Int) : IndexedBy<Int> {
    CLTD(1),
    CTCB(2),
    CBAS(3),
    CBL(5),
    CCD(6),
    ;

    companion object: IndexedBy.Finder<Int, CompanyIdentifier> {
        override val values: EnumEntries<CompanyIdentifier> get() = entries
    }
}
