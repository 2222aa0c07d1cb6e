/*
 * Companion helpers that build a CDMRecipientTaskResponse from a JSON map by running the generic
 * CDM.fromJson and narrowing its result to this type, plus a migration hook that returns its input
 * unchanged.
 */
package com.privario.cdm

fun CDMRecipientTaskResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientTaskResponse> {
    val result = CDM.fromJson(json)
    return result.flatMap {
        val recipientTaskResponse = it as? CDMRecipientTaskResponse
        // If the parse produces some other entity type, the result is Unrecognised. It wraps the
        // original map together with an IncompatibleSchema that pairs the schema found with
        // SCHEMA.
        recipientTaskResponse?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
    }
}

/**
 * The strict variant has the same body as fromJson, so both accept and reject the same input.
 */
fun CDMRecipientTaskResponse.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRecipientTaskResponse> {
    val result = CDM.fromJson(json)
    return result.flatMap {
        val recipientTaskResponse = it as? CDMRecipientTaskResponse
        recipientTaskResponse?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
    }
}

/**
 * Returns the map untouched for every fromSchemaVersion.
 */
internal fun CDMRecipientTaskResponse.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
