/*
 * Supplies an optional header row showing hint. The row exists only while hint is non-null, and
 * the setter sends the notification that matches the change in item count.
 */
package com.privario.nucleussmart.onboarding.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.onboarding.databinding.ItemPairingDeviceHintBinding

internal class PairingHeaderAdapter : RecyclerView.Adapter<PairingHeaderAdapter.Hint>() {

    internal class Hint(val binding: ItemPairingDeviceHintBinding) :
        RecyclerView.ViewHolder(binding.root)

    var hint: CharSequence? = null
        set(value) {
            if (field == value) return

            // This must be read before the assignment, because hasHint reflects the new value
            // afterwards. From null to "x" is an insert, from "x" to "y" is a change, and from "x"
            // to null is a removal.
            val hadHint = hasHint
            field = value

            if (hadHint && hasHint) {
                notifyItemChanged(0)
            } else if (hasHint) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }

    private val hasHint
        get() = hint != null

    override fun onBindViewHolder(holder: Hint, position: Int) {
        holder.binding.txtHeader.text = hint
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Hint {
        return Hint(
            ItemPairingDeviceHintBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The count comes from the same hasHint as the setter, so each notification agrees with the
     * new count.
     */
    override fun getItemCount() = if (hasHint) 1 else 0
}
