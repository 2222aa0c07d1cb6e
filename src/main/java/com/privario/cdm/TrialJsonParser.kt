/*
 * Builds a trial from a map that has passed the schema check. It reads the three keys one by one
 * and parses each value with its type's fromJson. When a lookup gives null, that property stays
 * null in the constructed trial.
 */
package com.privario.cdm

import com.privario.cdm.CDMAudiogramThresholdTrial.Key

internal object TrialJsonParser : (Map<String, Any?>) -> CDMAudiogramThresholdTrial {
    override fun invoke(parsed: Map<String, Any?>): CDMAudiogramThresholdTrial {
        val probeLoudness = parsed.tryLookupOptionalElement(Key.PROBE_LOUDNESS)
            ?.let { json -> Int.fromJson(json) }

        val response = parsed.tryLookupOptionalElement(Key.RESPONSE)
            ?.let { json -> CDMPsychoacousticResponse.fromJson(json) }

        val responseDateTime = parsed.tryLookupOptionalElement(Key.RESPONSE_DATE_TIME)
            ?.let { json -> CDMDateTime.fromJson(json) }

        return CDMAudiogramThresholdTrial(probeLoudness, response, responseDateTime)
    }
}
