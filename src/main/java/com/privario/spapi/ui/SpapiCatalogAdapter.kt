/*
 * Shows SupportedSpapiItem rows in a RecyclerView. It inflates one binding per view holder and
 * lets SpapiCatalogViewHolder fill the row and forward clicks to onItemClicked.
 */
package com.privario.spapi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privario.spapi.databinding.ItemSupportedSpapiBinding

class SpapiCatalogAdapter(
    private val onItemClicked: (entityId: Int, spapiErrId: Int?) -> Unit
) : RecyclerView.Adapter<SpapiCatalogViewHolder>() {

    private var items = emptyList<SupportedSpapiItem>()

    override fun getItemCount() = items.size

    fun setItems(spapiItems: List<SupportedSpapiItem>) {
        // The diff must run against the current list before that list is replaced. Dispatching
        // afterwards lets RecyclerView rebind only the changed rows, and those binds read the new
        // list.
        val result = DiffUtil.calculateDiff(ControlsDiffCallback(items, spapiItems))
        items = spapiItems
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: SpapiCatalogViewHolder, position: Int) {
        holder.bind(items[position], onItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpapiCatalogViewHolder {
        val binding = ItemSupportedSpapiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpapiCatalogViewHolder(binding)
    }
}
