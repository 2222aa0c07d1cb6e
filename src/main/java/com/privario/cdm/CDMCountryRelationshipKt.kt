package com.privario.cdm

fun CDMCountryRelationship.Companion.fromJson(json: JsonObject): CDMValue<CDMCountryRelationship> {
    // An entity that parses but is not a CDMCountryRelationship becomes Unrecognised, carrying its
    // own schema.
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMCountryRelationship)?.asCDMValue ?: Unrecognised(
            unrecognisedContent = CDMUnrecognisedEntity(json = json),
            unrecognizedReason = IncompatibleSchema(
                expected = CDMCountryRelationship.SCHEMA,
                persistedSchema = cdm.schema
            ),
        )
    }
}

/**
 * Same as fromJson: no version check or updateJson step runs here.
 */
fun CDMCountryRelationship.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMCountryRelationship> {
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMCountryRelationship)?.asCDMValue ?: Unrecognised(
            unrecognisedContent = CDMUnrecognisedEntity(json = json),
            unrecognizedReason = IncompatibleSchema(
                expected = CDMCountryRelationship.SCHEMA,
                persistedSchema = cdm.schema
            ),
        )
    }
}

fun CDMCountryRelationship.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
): JsonObject {
    var result = json

    // Upgrade from previous versions here

    return result
}
