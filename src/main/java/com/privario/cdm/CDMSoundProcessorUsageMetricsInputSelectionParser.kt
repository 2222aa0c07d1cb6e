/*
 * Turns a decoded JSON map into an input-selection value. It looks up each of the eleven keys
 * through the constants in CDMSoundProcessorUsageMetricsInputSelection.Key and converts whatever
 * it finds with UInt.fromJson. A lookup that yields null leaves that counter null instead of
 * failing the whole parse. The class's fromJsonStrict reaches this object by calling it as a
 * function.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsInputSelectionParser :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsInputSelection {

    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsInputSelection {
        // Every field is read the same way: the element lookup yields the raw value or null, and
        // the let block runs only for a non-null value, so UInt.fromJson never receives null.
        val manualTelecoil: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.MANUAL_TELECOIL
            )?.let {
                UInt.fromJson(it)
            }
        val autoTelecoil: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.AUTO_TELECOIL
            )?.let {
                UInt.fromJson(it)
            }
        val fm: UInt? =
            json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsInputSelection.Key.FM)?.let {
                UInt.fromJson(it)
            }
        val pac: UInt? =
            json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsInputSelection.Key.PAC)?.let {
                UInt.fromJson(it)
            }
        val lapel: UInt? =
            json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsInputSelection.Key.LAPEL)?.let {
                UInt.fromJson(it)
            }
        val telecoilBooster: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.TELECOIL_BOOSTER
            )?.let {
                UInt.fromJson(it)
            }
        val miniMic: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.MINI_MIC
            )?.let {
                UInt.fromJson(it)
            }
        val tvStreamer: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.TV_STREAMER
            )?.let {
                UInt.fromJson(it)
            }
        val phoneClip: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.PHONE_CLIP
            )?.let {
                UInt.fromJson(it)
            }
        val microphone: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.MICROPHONE
            )?.let {
                UInt.fromJson(it)
            }
        val leaStream: UInt? =
            json.tryLookupOptionalElement(
                CDMSoundProcessorUsageMetricsInputSelection.Key.LEA_STREAM
            )?.let {
                UInt.fromJson(it)
            }
        // All eleven values share the type UInt?, so the compiler would not catch two swapped
        // arguments. This list must stay in the class's declaration order, manualTelecoil first
        // and leaStream last, or counts would land in the wrong fields.
        return CDMSoundProcessorUsageMetricsInputSelection(
            manualTelecoil,
            autoTelecoil,
            fm,
            pac,
            lapel,
            telecoilBooster,
            miniMic,
            tvStreamer,
            phoneClip,
            microphone,
            leaStream
        )
    }
}
