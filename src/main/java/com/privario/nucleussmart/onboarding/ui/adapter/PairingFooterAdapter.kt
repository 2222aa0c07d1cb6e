/*
 * Supplies the list footer: one row whose scanning text is set from outside. A changed value
 * rebinds that row.
 */
package com.privario.nucleussmart.onboarding.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.onboarding.databinding.ItemPairingDeviceScanningBinding

/**
 * Footer of the pairing device list, showing a single static layout with the scanning text.
 *
 */
internal class PairingFooterAdapter : RecyclerView.Adapter<PairingFooterAdapter.Scanning>() {

    internal class Scanning(val binding: ItemPairingDeviceScanningBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * An equal value returns early and skips a needless rebind. A new value notifies position 0,
     * and onBindViewHolder then copies it into txtScanning.
     */
    var text: CharSequence = ""
        set(value) {
            if (value == field) return

            field = value

            notifyItemChanged(0)
        }

    override fun onBindViewHolder(holder: Scanning, position: Int) {
        holder.binding.txtScanning.text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Scanning =
        Scanning(
            ItemPairingDeviceScanningBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * There is always exactly one row, even while text is empty.
     */
    override fun getItemCount() = 1
}
