/*
 * Reads Country relationships from JSON through the general CDM decoder, keeping the result only
 * when it decodes to a CDMCountryRelationship.
 */
package com.privario.cdm

fun CDMCountryRelationship.Companion.fromJson(json: JsonObject): CDMValue<CDMCountryRelationship> {
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMCountryRelationship)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(cdm.schema, CDMCountryRelationship.SCHEMA))
    }
}

/**
 * Takes the same path as fromJson; unlike the Country reader, no version check or updateJson call
 * happens here.
 */
fun CDMCountryRelationship.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMCountryRelationship> {
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMCountryRelationship)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(cdm.schema, CDMCountryRelationship.SCHEMA))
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
