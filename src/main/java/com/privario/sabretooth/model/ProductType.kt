package com.privario.sabretooth.model

import com.privario.common.util.IndexedBy
import kotlin.enums.EnumEntries

/**
 * Type of product
 */
enum class ProductType(override val index: Int) : IndexedBy<Int> {

    /**
     * Sound processor
     */
    SOUND_PROCESSOR(1),

    /**
     * Implant
     */
    IMPLANT(2),

    /**
     * Virtual sound processor
     */
    VSP(99),

    /**
     * Indices are not contiguous: VSP uses 99, so an index is not ordinal + 1.
     */
    ;

    /**
     * Index lookup for product types
     */
    companion object : IndexedBy.Finder<Int, ProductType> {
        override val values: EnumEntries<ProductType>
            get() = entries
    }
}
