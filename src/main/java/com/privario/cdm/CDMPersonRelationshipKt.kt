/*
 * Companion extensions turn a JSON map into a CDMValue<CDMPersonRelationship>: both parsers pass
 * the map to CDM.fromJson and keep the result only when it is a CDMPersonRelationship, while
 * updateJson returns the map unchanged.
 */
package com.privario.cdm

fun CDMPersonRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonRelationship> {
    return flatMap(CDM.fromJson(json)) { item ->
        when (val value = (item as? CDMPersonRelationship)?.asCDMValue) {
            // Any other entity type becomes Unrecognised, keeping the raw map and pairing that
            // entity's schema with the expected SCHEMA.
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(item.schema, SCHEMA))
            else -> value
        }
    }
}

fun CDMPersonRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonRelationship> {
    return flatMap(CDM.fromJson(json)) { item ->
        when (val value = (item as? CDMPersonRelationship)?.asCDMValue) {
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(item.schema, SCHEMA))
            else -> value
        }
    }
}

fun CDMPersonRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
