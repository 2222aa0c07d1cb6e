/*
 * Decodes Privario program relationships through the generic CDM.fromJson. fromJson and
 * fromJsonStrict have the same body, and updateJson returns its input unchanged.
 */
package com.privario.cdm

fun CDMPrivarioProgramRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPrivarioProgramRelationship> {
    return flatMap(CDM.fromJson(json)) { item ->
        when (val value = (item as? CDMPrivarioProgramRelationship)?.asCDMValue) {
            // An entity of any other class becomes Unrecognised, keeping the raw map and an
            // IncompatibleSchema of its schema against SCHEMA.
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(item.schema, SCHEMA))
            else -> value
        }
    }
}

fun CDMPrivarioProgramRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPrivarioProgramRelationship> {
    return flatMap(CDM.fromJson(json)) { item ->
        when (val value = (item as? CDMPrivarioProgramRelationship)?.asCDMValue) {
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(item.schema, SCHEMA))
            else -> value
        }
    }
}

fun CDMPrivarioProgramRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
