/*
 * Maps hearing-aid items onto the generic two-row pairing card by branching each hook on the two
 * subtypes. A Unilateral item is described only through the single-device hooks, and its data
 * fills the top row. A Bilateral item is described only through the pair hooks, which look up the
 * left or right aid with get(locus) and fill one row per side. toDeviceData is the one conversion
 * into row data for both cases. Each caller passes it the item's own selectable flag as the
 * connectible value.
 */
package com.privario.nucleussmart.onboarding.ui.adapter

import android.content.Context
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.ui.view.PairingDeviceView
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.hearingaid.locus

class HaDevicePairingAdapter : PairingDeviceAdapter<DeviceItem.HearingAidDeviceItem>() {

    /**
     * The base binder calls this first, and its answer decides whether the single-device hooks or
     * the pair hooks are used for the item.
     */
    override fun isSingleDevice(deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> true
            is DeviceItem.HearingAidDeviceItem.Bilateral -> false
        }
    }

    /**
     * The base class negates this into the detected-items chevron, so an unsupported Unilateral
     * aid gets no chevron on its container.
     */
    override fun isSingleDeviceUnsupported(deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> deviceItem.isUnsupported()
            is DeviceItem.HearingAidDeviceItem.Bilateral -> true
        }
    }

    /**
     * The two false flags are fixed positional arguments. Compatibility only chooses between OTHER
     * and NOT_COMPATIBLE, and the row's side comes from the item's locus extension.
     */
    private fun DeviceItem.HearingAidDeviceItem.Unilateral.toDeviceData(isConnectible: Boolean): PairingDeviceView.DeviceData {
        return PairingDeviceView.DeviceData(
            name,
            model,
            false,
            false,
            if (isCompatible) {
                PairingDeviceView.SupportState.OTHER
            } else {
                PairingDeviceView.SupportState.NOT_COMPATIBLE
            },
            isConnectible,
            locus.locus
        )
    }

    /**
     * For a Unilateral item this is its isSelectable flag. getOnlyDeviceData passes it straight
     * into the row's connectible value.
     */
    override fun isOnlyConnectable(deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> deviceItem.isSelectable
            is DeviceItem.HearingAidDeviceItem.Bilateral -> false
        }
    }

    override fun getOnlyDeviceData(
        context: Context,
        deviceItem: DeviceItem.HearingAidDeviceItem
    ): PairingDeviceView.DeviceData? {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> deviceItem.toDeviceData(isOnlyConnectable(deviceItem))
            is DeviceItem.HearingAidDeviceItem.Bilateral -> null
        }
    }

    /**
     * True only when neither side is unsupported. For example, a supported left aid with an
     * unsupported right aid gives false, so the container loses its chevron and the divider stays
     * visible.
     */
    override fun isPairDeviceNoneUnsupported(deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> false
            is DeviceItem.HearingAidDeviceItem.Bilateral -> Locus.values.all { locus ->
                !deviceItem.get(locus).isUnsupported()
            }
        }
    }

    /**
     * This is the per-side selectable flag that getPairDeviceData uses as the connectible value
     * for that side's row.
     */
    override fun isPairConnectable(locus: Locus, deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> false
            is DeviceItem.HearingAidDeviceItem.Bilateral -> deviceItem.get(locus).isSelectable
        }
    }

    /**
     * A Bilateral item counts as two detected devices. This hides the "have a hearing aid"
     * container in the pair branch.
     */
    override fun hasTwoDeviceDetected(deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> false
            is DeviceItem.HearingAidDeviceItem.Bilateral -> true
        }
    }

    override fun hasPairDeviceChevron(locus: Locus, deviceItem: DeviceItem.HearingAidDeviceItem): Boolean {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> false
            is DeviceItem.HearingAidDeviceItem.Bilateral -> {
                // A row gets its own chevron only when its side is supported and the other side is
                // not. With left supported and right unsupported, left gives true and right gives
                // false. When both sides are supported or both are unsupported, neither row gets
                // one.
                deviceItem.get(locus.opposite).isUnsupported() && !deviceItem.get(locus).isUnsupported()
            }
        }
    }

    /**
     * Each side's row data comes from that side's aid and its own selectable flag.
     */
    override fun getPairDeviceData(
        context: Context,
        locus: Locus,
        deviceItem: DeviceItem.HearingAidDeviceItem
    ): PairingDeviceView.DeviceData? {
        return when (deviceItem) {
            is DeviceItem.HearingAidDeviceItem.Unilateral -> null
            is DeviceItem.HearingAidDeviceItem.Bilateral -> deviceItem.get(locus).toDeviceData(isPairConnectable(locus, deviceItem))
        }
    }
}
