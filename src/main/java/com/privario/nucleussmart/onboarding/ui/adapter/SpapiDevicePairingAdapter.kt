/*
 * Adapts a DeviceItem.SpapiDeviceItem to the questions the pairing view asks about a detected
 * device, branching every answer on whether the item is Unilateral or Bilateral. Unilateral items
 * answer the "only" queries from their single record. Bilateral items answer the per-locus "pair"
 * queries from their per-locus maps. Each query that does not fit the item's shape returns null or
 * false. Both device-data getters build their result through the shared toDeviceData helper,
 * passing in the connectability and support flags computed by the other overrides.
 */
package com.privario.nucleussmart.onboarding.ui.adapter

import android.content.Context
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.model.isOutdated
import com.privario.nucleussmart.onboarding.ui.view.PairingDeviceView
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.locusValueOrNull
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.model.SoundProcessor

class SpapiDevicePairingAdapter : PairingDeviceAdapter<DeviceItem.SpapiDeviceItem>() {

    /**
     * For a Unilateral item, isOnlyConnectable returns true or false from the record kind, and the
     * whole-item unsupported flag sets the support state.
     */
    override fun getOnlyDeviceData(context: Context, deviceItem: DeviceItem.SpapiDeviceItem): PairingDeviceView.DeviceData? =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> null
            is DeviceItem.SpapiDeviceItem.Unilateral ->
                deviceItem.only.toDeviceData(
                    context,
                    isOnlyConnectable(deviceItem) ?: false,
                    deviceItem.isUnsupported()
                )
        }

    /**
     * Returns null for a Unilateral item, and also for a Bilateral item with no record at this
     * locus; the unsupported flag covers the whole item, not just this side.
     */
    override fun getPairDeviceData(
        context: Context,
        locus: Locus,
        deviceItem: DeviceItem.SpapiDeviceItem
    ): PairingDeviceView.DeviceData? =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> deviceItem.pair[locus]?.toDeviceData(
                context,
                isPairConnectable(locus, deviceItem),
                deviceItem.isUnsupported()
            )
            is DeviceItem.SpapiDeviceItem.Unilateral -> null
        }

    /**
     * Only a Bilateral item can show a chevron, and whether it does depends on the support state
     * of both sides (see hasChevron).
     */
    override fun hasPairDeviceChevron(locus: Locus, deviceItem: DeviceItem.SpapiDeviceItem): Boolean =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> deviceItem.hasChevron(locus)
            is DeviceItem.SpapiDeviceItem.Unilateral -> false
        }

    /**
     * True only when the Bilateral pair holds a record for both loci.
     */
    override fun hasTwoDeviceDetected(deviceItem: DeviceItem.SpapiDeviceItem): Boolean =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> deviceItem.pair.isBothSet
            is DeviceItem.SpapiDeviceItem.Unilateral -> false
        }

    override fun isOnlyConnectable(deviceItem: DeviceItem.SpapiDeviceItem): Boolean? =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> null
            is DeviceItem.SpapiDeviceItem.Unilateral ->
                // Only these record kinds accept a connection
                when (deviceItem.only.kind) {
                    1,
                    2,
                    6 -> true
                    else -> false
                }
        }

    /**
     * A locus with no entry in connectiblePair is treated as not connectable.
     */
    override fun isPairConnectable(locus: Locus, deviceItem: DeviceItem.SpapiDeviceItem): Boolean =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> deviceItem.connectiblePair[locus] ?: false
            is DeviceItem.SpapiDeviceItem.Unilateral -> false
        }

    /**
     * True for a Bilateral item only when the item as a whole is not unsupported; a Unilateral
     * item always gives false.
     */
    override fun isPairDeviceNoneUnsupported(deviceItem: DeviceItem.SpapiDeviceItem): Boolean =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> !deviceItem.isUnsupported()
            is DeviceItem.SpapiDeviceItem.Unilateral -> false
        }

    override fun isSingleDevice(deviceItem: DeviceItem.SpapiDeviceItem): Boolean =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> false
            is DeviceItem.SpapiDeviceItem.Unilateral -> true
        }

    /**
     * A Bilateral item always counts as unsupported when it is treated as a single device.
     */
    override fun isSingleDeviceUnsupported(deviceItem: DeviceItem.SpapiDeviceItem): Boolean =
        when (deviceItem) {
            is DeviceItem.SpapiDeviceItem.Bilateral -> true
            is DeviceItem.SpapiDeviceItem.Unilateral -> deviceItem.isUnsupported()
        }

    /**
     * Example: when the opposite side maps to true and this side maps to false, the result is
     * true; a missing entry on either side gives null, which fails the comparison, so the result
     * is false.
     */
    private fun DeviceItem.SpapiDeviceItem.Bilateral.hasChevron(locus: Locus): Boolean =
        isUnsupportedPair[locus.opposite] == true && isUnsupportedPair[locus] == false

    /**
     * The model name is found by resolving the record's model through SoundProcessor.Model.find
     * and then to a string resource; supportState has only two outcomes here, NOT_SUPPORTED or
     * OTHER.
     */
    private fun SpapiClientRecord.toDeviceData(context: Context, isConnectible: Boolean, isUnsupported: Boolean) =
        PairingDeviceView.DeviceData(
            name = this.name,
            model = context.getText(ResourceUtils.getProcessorModelNameResId(SoundProcessor.Model.find(this.model))),
            isOutdated = isOutdated(),
            isNameTruncated = this.isNameTruncated,
            supportState = if (isUnsupported) PairingDeviceView.SupportState.NOT_SUPPORTED
            else PairingDeviceView.SupportState.OTHER,
            isConnectible = isConnectible,
            locus = this.locusValueOrNull
        )
}
