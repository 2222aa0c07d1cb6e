/*
 * Pairs one control target with an optional value per locus, left and right. The left and right
 * properties and get/set all forward to the same values pair.
 */
package com.privario.nucleussmart.core.model

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

data class Control<V : ControlValue>(
    val target: ControlTarget,
    val values: BiPair.Nullable<V>
) {
    var left: V?
        get() = get(Locus.LEFT)
        set(value) = set(Locus.LEFT, value)
    var right: V?
        get() = get(Locus.RIGHT)
        set(value) = set(Locus.RIGHT, value)
    /**
     * Returns the left value if it is available, otherwise the right value.
     */
    val only: V?
        get() = values.left?.takeIf { it.isAvailable } ?: values.right
    val isAvailable: Boolean
        get() = values.any { it.isAvailable }
    val hasMore: Boolean
        get() = values.any { it.hasMore }

    fun get(locus: Locus): V? = values.get(locus)

    /**
     * Writes into the values pair in place. A data-class copy() shares that pair, so the copy sees
     * the change too.
     */
    fun set(locus: Locus, value: V?) {
        values.set(locus, value)
    }
}
