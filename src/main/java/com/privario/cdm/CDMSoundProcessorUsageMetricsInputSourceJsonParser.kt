/*
 * Builds a CDMSoundProcessorUsageMetricsInputSource from a JSON-style map by looking up each of
 * the eleven keys in turn and converting any value it finds with UInt.fromJson. It is a function
 * object that the companion's fromJsonStrict invokes.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsInputSourceJsonParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsInputSource {

    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsInputSource {
        // When the lookup returns null, the safe call skips conversion and the field stays null.
        // The key literals here must match those in toJson and Key.
        val manualTelecoil = json.tryLookupOptionalElement("manualTelecoil")?.let { UInt.fromJson(it) }
        val autoTelecoil = json.tryLookupOptionalElement("autoTelecoil")?.let { UInt.fromJson(it) }
        val fm = json.tryLookupOptionalElement("fm")?.let { UInt.fromJson(it) }
        val pac = json.tryLookupOptionalElement("pac")?.let { UInt.fromJson(it) }
        val lapel = json.tryLookupOptionalElement("lapel")?.let { UInt.fromJson(it) }
        val telecoilBooster = json.tryLookupOptionalElement("telecoilBooster")?.let { UInt.fromJson(it) }
        val phoneClip = json.tryLookupOptionalElement("phoneClip")?.let { UInt.fromJson(it) }
        val miniMic = json.tryLookupOptionalElement("miniMic")?.let { UInt.fromJson(it) }
        val tvStreamer = json.tryLookupOptionalElement("tvStreamer")?.let { UInt.fromJson(it) }
        val microphoneInUse = json.tryLookupOptionalElement("microphoneInUse")?.let { UInt.fromJson(it) }
        val leaStream = json.tryLookupOptionalElement("leaStream")?.let { UInt.fromJson(it) }

        // Named arguments tie each parsed value to its property regardless of the order of the
        // constructor parameters.
        return CDMSoundProcessorUsageMetricsInputSource(
            manualTelecoil = manualTelecoil,
            autoTelecoil = autoTelecoil,
            fm = fm,
            pac = pac,
            lapel = lapel,
            telecoilBooster = telecoilBooster,
            phoneClip = phoneClip,
            miniMic = miniMic,
            tvStreamer = tvStreamer,
            microphoneInUse = microphoneInUse,
            leaStream = leaStream
        )
    }

}
