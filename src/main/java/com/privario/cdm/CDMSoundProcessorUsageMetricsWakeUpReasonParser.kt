/*
 * Decodes a wake-up reason from a JSON map by looking up each of its five keys through the shared
 * Key constants; a found element goes through UInt.fromJson, and a failed lookup leaves that
 * counter null rather than setting it to zero.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsWakeUpReasonParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsWakeUpReason {

    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsWakeUpReason {
        val pickUp = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWakeUpReason.Key.PICK_UP)?.let { UInt.fromJson(it) }
        val pickUpWithNoCoilOn = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWakeUpReason.Key.PICK_UP_WITH_NO_COIL_ON)?.let { UInt.fromJson(it) }
        val primaryUserInteraction = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWakeUpReason.Key.PRIMARY_USER_INTERACTION)?.let { UInt.fromJson(it) }
        val chargerConnection = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWakeUpReason.Key.CHARGER_CONNECTION)?.let { UInt.fromJson(it) }
        val reboot = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsWakeUpReason.Key.REBOOT)?.let { UInt.fromJson(it) }
        // Arguments are positional, so their order must match the constructor: pickUp,
        // pickUpWithNoCoilOn, primaryUserInteraction, chargerConnection, reboot.
        return CDMSoundProcessorUsageMetricsWakeUpReason(
            pickUp,
            pickUpWithNoCoilOn,
            primaryUserInteraction,
            chargerConnection,
            reboot
        )
    }
}
