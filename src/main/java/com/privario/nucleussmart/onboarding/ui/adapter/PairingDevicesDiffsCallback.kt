/*
 * Compares an old and a new list of DeviceItem for DiffUtil. It decides which rows show the same
 * device and whether a matched row's content changed. Both checks go through
 * areDeviceItemsTheSame, which needs the two items to be the same subtype and then runs the lambda
 * given for that subtype. Identity and content pass different lambdas for each subtype.
 */
package com.privario.nucleussmart.onboarding.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.Locus.LEFT
import com.privario.sabretooth.model.Locus.RIGHT

/**
 * Implementation of a DiffUtil.Callback to see if a list of
 * DeviceItems have been changed or not so the RecyclerViewAdapter can
 * intelligently update its list
 *
 */
class PairingDevicesDiffsCallback(
    private val prevItems: List<DeviceItem>,
    private val newItems: List<DeviceItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = prevItems.size

    override fun getNewListSize() = newItems.size

    /**
     * Unilateral items match by their only identifier. Bilateral items match when either side
     * matches, so a pair that gains or loses one side keeps its row. For example, old {LEFT: A}
     * and new {LEFT: A, RIGHT: B} match on LEFT. Any two hearing-aid items count as the same.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areDeviceItemsTheSame(
            prevItems[oldItemPosition],
            newItems[newItemPosition],
            unilateralDevices = { old, new -> old.only.identifier == new.only.identifier },
            bilateralDevices = { old, new ->
                // To start we need only to check if the "LEFT" devices are the same
                isLocusTheSame(LEFT, old, new) ||
                        // If that doesn't match, try the "RIGHT" devices
                        isLocusTheSame(RIGHT, old, new)

            },
            hearingAidDevices = { _, _ -> true })
    }

    /**
     * Reached only for items that areItemsTheSame matched. Old {LEFT: A, RIGHT: B} against new
     * {LEFT: A} is the same item, but its content differs, so the row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = prevItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // A different numberConnectible short-circuits to false for every subtype, before any
        // identifier is compared.
        return if (oldItem.numberConnectible() != newItem.numberConnectible()) false
        else {
            areDeviceItemsTheSame(
                oldItem,
                newItem,
                unilateralDevices = { _, _ -> true },
                bilateralDevices = { old, new ->
                    old.pair[LEFT]?.identifier == new.pair[LEFT]?.identifier &&
                            old.pair[RIGHT]?.identifier == new.pair[RIGHT]?.identifier
                },
                hearingAidDevices = { _, _ -> true })
        }
    }

    /**
     * The when covers the three subtypes of oldDevice. If newDevice is a different subtype, the
     * result is false and the lambda is never called.
     */
    private fun areDeviceItemsTheSame(
        oldDevice: DeviceItem,
        newDevice: DeviceItem,
        unilateralDevices: (DeviceItem.SpapiDeviceItem.Unilateral, DeviceItem.SpapiDeviceItem.Unilateral) -> Boolean,
        bilateralDevices: (DeviceItem.SpapiDeviceItem.Bilateral, DeviceItem.SpapiDeviceItem.Bilateral) -> Boolean,
        hearingAidDevices: (DeviceItem.HearingAidDeviceItem, DeviceItem.HearingAidDeviceItem) -> Boolean
    ) = when (oldDevice) {
        is DeviceItem.SpapiDeviceItem.Unilateral -> {
            newDevice is DeviceItem.SpapiDeviceItem.Unilateral &&
                    unilateralDevices(oldDevice, newDevice)
        }
        is DeviceItem.SpapiDeviceItem.Bilateral -> {
            newDevice is DeviceItem.SpapiDeviceItem.Bilateral &&
                    bilateralDevices(oldDevice, newDevice)
        }
        is DeviceItem.HearingAidDeviceItem -> {
            newDevice is DeviceItem.HearingAidDeviceItem &&
                    hearingAidDevices(oldDevice, newDevice)
        }
    }

    /**
     * A missing side gives a null identifier, so two items that both lack this locus compare equal
     * here.
     */
    private fun isLocusTheSame(
        locus: Locus,
        oldDevice: DeviceItem.SpapiDeviceItem.Bilateral,
        newDevice: DeviceItem.SpapiDeviceItem.Bilateral
    ) = oldDevice.pair[locus]?.identifier == newDevice.pair[locus]?.identifier

}
