/*
 * Builds the program and input user-trigger pair from a JSON-style map, reading each key as a
 * nested object and passing it to the fromJson of the nested type.
 */
package com.privario.cdm

internal object UserTriggeredChangesFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsUserTriggeredChanges {
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsUserTriggeredChanges {
        // A key that yields no object leaves that record null instead of producing an empty
        // trigger.
        val program = json.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsUserTriggeredChanges.Key.PROGRAM)
            ?.let { CDMSoundProcessorUsageMetricsUserTrigger.fromJson(it) }
        val input = json.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsUserTriggeredChanges.Key.INPUT)
            ?.let { CDMSoundProcessorUsageMetricsUserTrigger.fromJson(it) }

        return CDMSoundProcessorUsageMetricsUserTriggeredChanges(
            program = program,
            input = input,
        )
    }
}
