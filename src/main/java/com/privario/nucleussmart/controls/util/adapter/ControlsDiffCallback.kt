/*
 * Computes row changes in a list of controls for DiffUtil by matching rows on target reference and
 * comparing them by equality. It also forces a rebind of rows whose target gained or lost the
 * expanded state. The new list and the new expanded id default to the old ones, so a list can be
 * diffed against itself to refresh only those rows.
 */
package com.privario.nucleussmart.controls.util.adapter

import androidx.recyclerview.widget.DiffUtil

import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlValue

class ControlsDiffCallback(
    private val controls: List<Control<*>>,
    private val newControls: List<Control<*>> = controls,
    expandedTargetId: Int? = null,
    newExpandedTargetId: Int? = expandedTargetId
) : DiffUtil.Callback() {

    /**
     * Ids of targets whose expanded state changed: 4 to 7 gives [4, 7], 4 to null gives [4], and
     * an unchanged id gives an empty list.
     */
    private val changedTargetIds: List<Int> = if (expandedTargetId != newExpandedTargetId) {
        listOfNotNull(expandedTargetId, newExpandedTargetId)
    } else {
        emptyList()
    }

    override fun getOldListSize() = controls.size

    override fun getNewListSize() = newControls.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Reference identity, not equals, decides whether two rows hold the same target.
        return controls[oldItemPosition].target === newControls[newItemPosition].target
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldControl = controls[oldItemPosition]
        val newControl = newControls[newItemPosition]
        return when {
            changedTargetIds.contains(newControl.target.id) -> false
            else -> when (oldControl.target.valueType) {
                1 -> isSameAs<ControlValue>(oldControl, newControl)
                2 -> isSameAs<ControlValue>(oldControl, newControl)
                3 -> isSameAs<ControlValue>(oldControl, newControl)
                else -> throw IllegalArgumentException(
                    "Diff callback does not support following controls types:\n$newControl\n$oldControl"
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <V : ControlValue> isSameAs(
        a: Control<*>?,
        b: Control<*>?
    ): Boolean {
        return (a as Control<V>) == (b as Control<V>)
    }
}
