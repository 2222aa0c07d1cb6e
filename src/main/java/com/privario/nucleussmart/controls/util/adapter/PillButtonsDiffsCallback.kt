/*
 * Forms the shared DiffUtil callback for rows of selectable pill buttons from both item lists and
 * the old and new selection pairs. Subclasses only fix the item type.
 */
package com.privario.nucleussmart.controls.util.adapter

import androidx.recyclerview.widget.DiffUtil

import com.privario.sabretooth.model.BiPair

abstract class PillButtonsDiffsCallback<I : Any>(
    private val forceUpdate: Boolean,
    private val oldSelectedItems: BiPair.Nullable<I>,
    private val newSelectedItems: BiPair.Nullable<I>,
    private val oldList: List<I>,
    private val newList: List<I>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items match by equals, so the same value at a new position counts as a move.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents match only when no forced update is set, the selection pair is unchanged, and
        // the item is selected in both lists or in neither, so forceUpdate true rebinds every row.
        return !forceUpdate && oldSelectedItems == newSelectedItems &&
            (
                (
                    oldList[oldItemPosition] in oldSelectedItems &&
                        newList[newItemPosition] in newSelectedItems
                    ) ||
                    (
                        oldList[oldItemPosition] !in oldSelectedItems &&
                            newList[newItemPosition] !in newSelectedItems
                        )
                )
    }
}
