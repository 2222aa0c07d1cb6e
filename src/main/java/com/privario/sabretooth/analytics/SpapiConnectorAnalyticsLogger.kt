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
 * Represents a delegate for routing analytics logging events for SPAPI interactions.
 */
interface SpapiConnectorAnalyticsLogger {

    /**
     * Sets the user property for [CompatBluetoothFeatures].
     *
     * @param bluetoothFeatureSupport
     */
    fun setBluetoothFeatureSupport(bluetoothFeatureSupport: CompatBluetoothFeatures)

    /**
     * Sets the audio sources which are available to the user in their SPAPI interaction.
     *
     * @param locus the locus from which the audio sources originated
     * @param audioSources
     */
    fun setSoundProcessorAudioSources(locus: Locus, audioSources: List<AudioInputVal>)

    /**
     * Logs the SoundProcessor active [Program] and [Program] slot to SPAPI user properties.
     *
     * @param locus the [Locus] that the the [Program] is held on
     * @param slot the active [Program] slot
     * @param icon the active [Program] [Icon2Val.Enum] (indirectly symbolises the name of the [Program])
     */
    fun setSoundProcessorActiveProgramAndSlot(locus: Locus, slot: Int, icon: Icon2Val.Enum)

    /**
     * Set the [Program] slots on that locus
     *
     * @param locus the [Locus] that has the user properties
     * @param programs set of [Program] slots
     */
    fun setSoundProcessorProgramSlots(locus: Locus, programs: List<Program>)

    /**
     * Set the firmware version for that locus
     *
     * @param side the [Locus] that has the user properties
     * @param firmwareVersion firmware version
     */
    fun setSoundProcessorFirmwareVersion(side: Locus, firmwareVersion: String?)

    /**
     * Logs that the diffie hellman stale device pair encountered a crypto error
     *
     * @param side the [Locus] that has the user properties
     */
    fun logDiffieHellmanStaleKeyCryptoError(side: Locus)

    /**
     * Logs that the diffie hellman stale device could not use the session key
     *
     * @param side the [Locus] that has the user properties
     */
    fun logDiffieHellmanStaleKeyCouldNotUseSessionKey(side: Locus)

    /**
     * Logs that the diffie hellman stale device could not verify the PPT
     *
     * @param side the [Locus] that has the user properties
     */
    fun logDiffieHellmanStaleKeyPptVerifyFailed(side: Locus)

    /**
     * Sets the bonded bluetooth devices as a user property
     *
     * @param bondedDevices list of bonded devices
     */
    fun setBondedDevices(bondedDevices: List<String>)

    /**
     * Sets the implant model in user properties
     *
     * @param side locus of the processor for which the implant model is being set
     * @param implantModel implant model enum
     */
    fun setImplantModel(side: Locus, implantModel: ImplantModelVal.Enum?)

    /**
     * Sets the sound processor model associated with the user
     *
     * @param side locus of the processor for which the model is being set
     * @param processorModel SoundProcessor.Model
     */
    fun setSoundProcessorModel(side: Locus, processorModel: SoundProcessor.Model?)

    /**
     * Logs analytics for enable streaming
     *
     * @param side locus of the processor for which the streaming is being enabled/fixed
     * @param stage stage of the enabling streaming
     */
    fun logEnableStreaming(side: Locus, stage: EnablingStreamingStageProperty)
}
