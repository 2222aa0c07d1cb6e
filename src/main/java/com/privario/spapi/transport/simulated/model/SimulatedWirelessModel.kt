/*
 * Simulates wireless link-quality counters. On each tick, when the audio inputs model reports an
 * active input of certain types, a fixed packet count is added to a running total, and a success
 * count derived from the configurable error rate is added to a running actual count. Reading id
 * 0x1EC5 builds a fresh value from the four counters at that moment. The error rates only shape
 * the counts; they are never part of the value that is read.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.LeaErrorRateActualVal
import com.privario.spapi.`val`.LeaErrorRateTotalVal
import com.privario.spapi.`val`.LeaErrorRateVal
import com.privario.spapi.`val`.Proximity2ErrorRateActualVal
import com.privario.spapi.`val`.Proximity2ErrorRateTotalVal
import com.privario.spapi.`val`.Proximity2ErrorRateVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import com.privario.spapi.`val`.WirelessStreamingLinkQualityVal

class SimulatedWirelessModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {
    companion object {
        /**
         * This is the number of packets added to a total on each qualifying tick.
         */
        const val PACKETS_PER_TICK = 20
    }

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            0x1EC5 -> { { wirelessStreamingLinkQuality } }
            else -> super.findAttributeRead(spapiId)
        }
    }

    /**
     * The error rates are set from outside; the totals and actual counts only ever grow, through
     * tick.
     */
    var leaErrorRate = 0F
    var leaTotal = 0L
    var leaActual = 0L

    var proximity2ErrorRate = 0F
    var proximity2Total = 0L
    var proximity2Actual = 0L

    /**
     * Each read builds new objects from the current counters, so the value returned is a snapshot.
     */
    val wirelessStreamingLinkQuality: WirelessStreamingLinkQualityVal
        get() {
            val wirelessStreamingLinkQualityVal = WirelessStreamingLinkQualityVal()

            val proximity2ErrorRateVal = Proximity2ErrorRateVal()
            proximity2ErrorRateVal.total = Proximity2ErrorRateTotalVal(proximity2Total)
            proximity2ErrorRateVal.actual = Proximity2ErrorRateActualVal(proximity2Actual)

            wirelessStreamingLinkQualityVal.proximity2ErrorRate = proximity2ErrorRateVal

            val leaErrorRateVal = LeaErrorRateVal()
            leaErrorRateVal.total = LeaErrorRateTotalVal(leaTotal)
            leaErrorRateVal.actual = LeaErrorRateActualVal(leaActual)

            wirelessStreamingLinkQualityVal.leaErrorRate = leaErrorRateVal

            return wirelessStreamingLinkQualityVal
        }

    override fun tick(tickCount: Long) {
        // Simulate recording LEA Error rate during PACKETS_PER_TICK connection intervals when LEA input is active.
        if (spapiCore.audioInputsModel.currentActiveAudioInput.`is`(StatusCurrentAudioInputActiveVal.Enum.ACTIVE)
                && spapiCore.audioInputsModel.currentAudioInputType.`is`(AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO)) {
            // toLong truncates, so a rate of 0.25 gives 20 × 0.75 = 15, and a rate of 0.33 gives
            // about 13.4, which becomes 13.
            val success = (PACKETS_PER_TICK * (1.0f - leaErrorRate)).toLong()

            leaTotal += PACKETS_PER_TICK
            leaActual += success
        }

        // Simulate recording Proximity2 Error rate during PACKETS_PER_TICK connection intervals when Proximity2 input is active.
        if (spapiCore.audioInputsModel.currentActiveAudioInput.`is`(StatusCurrentAudioInputActiveVal.Enum.ACTIVE)
                && (spapiCore.audioInputsModel.currentAudioInputType.`is`(AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE)
                || spapiCore.audioInputsModel.currentAudioInputType.`is`(AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1)
                || spapiCore.audioInputsModel.currentAudioInputType.`is`(AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2)
                || spapiCore.audioInputsModel.currentAudioInputType.`is`(AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3))) {
            val success = (PACKETS_PER_TICK * (1.0f - proximity2ErrorRate)).toLong()

            proximity2Total += PACKETS_PER_TICK
            proximity2Actual += success
        }
    }
}
