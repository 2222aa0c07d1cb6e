/*
 * Lists every SpapiErr entry with its value, name and resolution strategy, and ticks the entry
 * whose value equals the spapiErrId given at construction. Tapping a checkbox reports that entry's
 * id and its new checked state to onItemChecked. The adapter keeps no selection of its own, so a
 * rebind restores each checkbox from spapiErrId.
 */
package com.privario.spapi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.privario.spapi.databinding.ItemSpapiErrBinding
import com.privario.spapi.err.SpapiErr

class SpapiErrAdapter(
    private val spapiErrId: Int,
    private val onItemChecked: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<SpapiErrViewHolder> () {

    data class SpapiErrItem(val id: Int, val name: String, val resolutionStrategy : String)

    private val items = SpapiErr.entries.map { SpapiErrItem(it.value, it.name, it.resolutionStrategy.name) }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SpapiErrViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            spapiErrId.text = item.id.toString()
            spapiErrName.text = item.name
            spapiErrResolutionStrategy.text = item.resolutionStrategy
            // Inside apply, the name spapiErrId refers to the binding's view, so reaching the
            // adapter's field needs the qualified this.
            spapiErrCheckBox.isChecked = item.id == this@SpapiErrAdapter.spapiErrId
            spapiErrCheckBox.setOnClickListener {
                onItemChecked.invoke(item.id, (it as? CheckBox)?.isChecked ?: false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpapiErrViewHolder {
        val binding = ItemSpapiErrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpapiErrViewHolder(binding)
    }

}
