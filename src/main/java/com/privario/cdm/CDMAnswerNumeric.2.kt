package com.privario.cdm

/**
 * Parses any entity, then narrows it; any other entity type becomes Unrecognised, keeping the
 * input map and both schemas.
 */
fun CDMAnswerNumeric.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswerNumeric> =
    flatMap(CDM.fromJson(json)) { (it as? CDMAnswerNumeric)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAnswerNumeric.SCHEMA)) }

fun CDMAnswerNumeric.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAnswerNumeric> =
    flatMap(CDM.fromJson(json)) { (it as? CDMAnswerNumeric)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAnswerNumeric.SCHEMA)) }

fun CDMAnswerNumeric.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
