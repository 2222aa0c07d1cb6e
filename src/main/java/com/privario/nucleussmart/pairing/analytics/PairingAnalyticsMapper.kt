/*
 * Converts pairing-domain values into analytics property enums for PairingAnalyticsLogger. It
 * holds no state.
 */
package com.privario.nucleussmart.pairing.analytics

import com.privario.analytics.properties.DeviceVerificationStageProperty
import com.privario.analytics.properties.FormFactorProperty
import com.privario.analytics.properties.PhysicalPresenceTestErrorProperty
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest
import com.privario.spapi.model.SoundProcessor

object PairingAnalyticsMapper {

    /**
     * Only Step1 is matched explicitly, so any other ScreenState, including ones that are not PPT
     * stages, maps to STEP_2.
     */
    fun mapToDeviceVerificationStageProperty(
        stage: PhysicalPresenceTest.ScreenState
    ) = when (stage) {
        is PhysicalPresenceTest.ScreenState.PptStage.Step1 -> DeviceVerificationStageProperty.STEP_1
        else -> DeviceVerificationStageProperty.STEP_2
    }

    /**
     * This when has no else branch, so a new FormFactor value must be added here before the code
     * will compile.
     */
    fun mapToFormFactorProperty(
        formFactor: SoundProcessor.FormFactor
    ) = when (formFactor) {
        SoundProcessor.FormFactor.BTE -> FormFactorProperty.BEHIND_THE_EAR
        SoundProcessor.FormFactor.OTE -> FormFactorProperty.OFF_THE_EAR
    }

    /**
     * A PPT disconnection and a processor connection error both map to PROCESSOR_DISCONNECTED. Any
     * error not listed maps to UNKNOWN_ERROR.
     */
    fun mapToPhysicalPresenceTestErrorProperty(
        error: PairingError
    ) = when (error) {
        is PairingError.PptError.PptTimeout -> PhysicalPresenceTestErrorProperty.PHYSICAL_PRESENCE_TEST_TIME_OUT
        is PairingError.PptError.Network -> PhysicalPresenceTestErrorProperty.NETWORK_TIME_OUT
        is PairingError.PptError.KeyExchange -> PhysicalPresenceTestErrorProperty.KEY_EXCHANGE_ERROR
        is PairingError.PptError.Disconnection, is PairingError.ProcessorConnection ->
            PhysicalPresenceTestErrorProperty.PROCESSOR_DISCONNECTED
        else -> PhysicalPresenceTestErrorProperty.UNKNOWN_ERROR
    }
}
