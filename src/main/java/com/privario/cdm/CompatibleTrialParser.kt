/*
 * Adds the trial-building step that runs after fromJsonStrict's schema check, wrapping
 * TrialJsonParser in parseJsonCdmValue.
 */
package com.privario.cdm

internal object CompatibleTrialParser : (Map<String, Any?>) -> CDMValue<CDMAudiogramThresholdTrial> {
    override fun invoke(compatibleJson: Map<String, Any?>): CDMValue<CDMAudiogramThresholdTrial> {
        return compatibleJson.parseJsonCdmValue { TrialJsonParser(it) }
    }
}
