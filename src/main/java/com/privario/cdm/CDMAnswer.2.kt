package com.privario.cdm

/**
 * Any decoded entity that is not a CDMAnswer becomes Unrecognised, keeping the raw json and both
 * schemas.
 */
@Suppress("UnusedPrivateMember")
fun CDMAnswer.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswer> =
    CDM.fromJson(json).flatMap {
        (it as? CDMAnswer)?.asCDMValue ?:
        Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, CDMAnswer.SCHEMA)
        )
    }

@Suppress("UnusedPrivateMember")
fun CDMAnswer.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAnswer> =
    CDM.fromJson(json).flatMap {
        (it as? CDMAnswer)?.asCDMValue ?:
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAnswer.SCHEMA))
    }

@Suppress("UnusedPrivateMember")
fun CDMAnswer.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Every source schema version is passed through unchanged.
    return json
}
