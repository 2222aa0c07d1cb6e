/*
 * Implements the connector analytics logger with empty bodies, so a caller can hold a working
 * logger without checking for null. Every method returns at once and discards its arguments.
 * Nothing is stored between calls.
 */
package com.privario.sabretooth.analytics

import com.privario.analytics.properties.EnablingStreamingStageProperty
import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.sabretooth.model.Locus
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ImplantModelVal

/**
 * No ops implementation of [SpapiConnectorAnalyticsLogger]
 */
class NoSpapiConnectorAnalyticsLogger : SpapiConnectorAnalyticsLogger {

    override fun setSoundProcessorProgramSlots(locus: Locus, programs: List<Program>) {
        // no-ops
    }

    override fun setBluetoothFeatureSupport(bluetoothFeatureSupport: CompatBluetoothFeatures) {
        // no-ops
    }

    override fun setSoundProcessorFirmwareVersion(side: Locus, firmwareVersion: String?) {
        // no-ops
    }

    override fun setSoundProcessorModel(side: Locus, processorModel: SoundProcessor.Model?) {
        // no-ops
    }

    /**
     * The slot number and icon are dropped, so no active program state is kept anywhere.
     */
    override fun setSoundProcessorActiveProgramAndSlot(
        locus: Locus,
        slot: Int,
        icon: Icon2Val.Enum
    ) {
        // no-ops
    }

    override fun setBondedDevices(bondedDevices: List<String>) {
        // no-ops
    }

    override fun setSoundProcessorAudioSources(locus: Locus, audioSources: List<AudioInputVal>) {
        // no-ops
    }

    override fun setImplantModel(side: Locus, implantModel: ImplantModelVal.Enum?) {
        // no-ops
    }

    /**
     * The three Diffie-Hellman stale-key methods take only the side and, like every other method
     * here, record nothing.
     */
    override fun logDiffieHellmanStaleKeyCouldNotUseSessionKey(side: Locus) {
        // no-op
    }

    override fun logDiffieHellmanStaleKeyCryptoError(side: Locus) {
        // no-op
    }

    override fun logDiffieHellmanStaleKeyPptVerifyFailed(side: Locus) {
        // no-op
    }

    /**
     * The streaming stage is ignored at every stage value.
     */
    override fun logEnableStreaming(side: Locus, stage: EnablingStreamingStageProperty) {
        // no-op
    }
}
