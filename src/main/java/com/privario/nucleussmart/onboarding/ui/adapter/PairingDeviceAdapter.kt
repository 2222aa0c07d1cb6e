/*
 * Shows each entry of items as a card with a top and a bottom PairingDeviceView row, asking
 * subclass hooks for every per-item decision. A single device uses only the top row. A pair puts
 * LEFT in the top row and RIGHT in the bottom row. Clicks on the detected-items container go
 * through the view holder to onItemClickListener. items is a plain mutable list, so changing it
 * does not notify the adapter by itself.
 */
package com.privario.nucleussmart.onboarding.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.onboarding.databinding.ItemPairingDeviceBinding
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.ui.view.PairingDeviceView
import com.privario.sabretooth.model.Locus

@Suppress("TooManyFunctions")
abstract class PairingDeviceAdapter<T : DeviceItem> : RecyclerView.Adapter<PairingDeviceAdapter.Device<T>>() {

    /**
     * Copied into the holder on each bind, so a new listener only reaches rows that are bound
     * again.
     */
    var onItemClickListener: ((T) -> Unit)? = null

    /**
     * Redraws every row only when the value actually changes. It only affects whether the
     * hearing-aid hint container shows for pairs.
     */
    var isHearingAidSupportAvailable: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    val items = mutableListOf<T>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both branches set the bottom row's visibility, the hint container, the detected-items
     * chevron and the divider. This keeps a recycled holder from carrying over the other branch's
     * state.
     */
    override fun onBindViewHolder(holder: Device<T>, position: Int) {
        val item = items[position]
        holder.onItemClickListener = onItemClickListener
        holder.currentItem = item
        val binding = holder.binding
        val context = binding.root.context
        if (isSingleDevice(item)) {
            binding.pairingDeviceTop.hasChevron = false
            binding.pairingDeviceTop.update(getOnlyDeviceData(context, item))
            // Hidden with GONE, so the card collapses to the top row.
            binding.pairingDeviceBottom.isVisible = false
            binding.containerHaveAHearingAid.isVisible = false
            binding.detectedItemsContainer.hasChevron = !isSingleDeviceUnsupported(item)
            binding.divider.isVisible = false
        } else {
            binding.pairingDeviceTop.hasChevron = hasPairDeviceChevron(Locus.LEFT, item)
            binding.pairingDeviceTop.update(getPairDeviceData(context, Locus.LEFT, item), Locus.LEFT)
            binding.pairingDeviceBottom.hasChevron = hasPairDeviceChevron(Locus.RIGHT, item)
            binding.pairingDeviceBottom.update(getPairDeviceData(context, Locus.RIGHT, item), Locus.RIGHT)
            binding.pairingDeviceBottom.isVisible = true
            // The hint shows only for a pair that is not counted as two detected devices, and only
            // while hearing-aid support is available.
            binding.containerHaveAHearingAid.isVisible = !hasTwoDeviceDetected(item) && isHearingAidSupportAvailable
            val isPairDeviceNoneUnsupported = isPairDeviceNoneUnsupported(item)
            binding.detectedItemsContainer.hasChevron = isPairDeviceNoneUnsupported
            // isInvisible keeps the divider's layout space. The single branch instead removes it
            // with isVisible = false.
            binding.divider.isInvisible = isPairDeviceNoneUnsupported
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Device<T> {
        val binding = ItemPairingDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Device(binding)
    }

    abstract fun isSingleDevice(deviceItem: T): Boolean

    abstract fun isSingleDeviceUnsupported(deviceItem: T): Boolean

    abstract fun isOnlyConnectable(deviceItem: T): Boolean?

    abstract fun getOnlyDeviceData(context: Context, deviceItem: T): PairingDeviceView.DeviceData?

    abstract fun isPairDeviceNoneUnsupported(deviceItem: T): Boolean

    abstract fun isPairConnectable(locus: Locus, deviceItem: T): Boolean

    abstract fun hasTwoDeviceDetected(deviceItem: T): Boolean

    abstract fun hasPairDeviceChevron(locus: Locus, deviceItem: T): Boolean

    abstract fun getPairDeviceData(context: Context, locus: Locus, deviceItem: T): PairingDeviceView.DeviceData?

    class Device<T : DeviceItem>(val binding: ItemPairingDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        // Set on each bind. The click lambda reads it when the click happens, so a recycled holder
        // reports the item bound most recently.
        var currentItem: T? = null
        var onItemClickListener: ((T) -> Unit)? = null

        init {
            // Registered once per holder. A click does nothing until an item and a listener have
            // been bound.
            binding.detectedItemsContainer.setOnClickListener { currentItem?.let { onItemClickListener?.invoke(it) } }
        }
    }
}
