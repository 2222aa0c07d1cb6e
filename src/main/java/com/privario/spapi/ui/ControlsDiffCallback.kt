/*
 * Tells DiffUtil how two SupportedSpapiItem lists relate: header rows count as the same row when
 * their entityName matches, and entity rows when their entityId matches. Contents match only when
 * the two items are equal. When newItems is omitted, the list is compared with itself.
 */
package com.privario.spapi.ui

import androidx.recyclerview.widget.DiffUtil

class ControlsDiffCallback(
    private val items: List<SupportedSpapiItem>,
    private val newItems: List<SupportedSpapiItem> = items
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        items[oldItemPosition] == newItems[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        when (val item = items[oldItemPosition]) {
            is SpapiHeaderItem -> newItems[newItemPosition].let {
                it is SpapiHeaderItem && item.entityName == it.entityName
            }
            is SpapiEntityItem -> newItems[newItemPosition].let {
                it is SpapiEntityItem && item.entityId == it.entityId
            }
        }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return items.size
    }
}
