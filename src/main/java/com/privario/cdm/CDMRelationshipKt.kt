@file:JvmName("CDMRelationshipKt")

package com.privario.cdm

/**
 * Establishes a [value][CDMValue] of [CDMRelationship] from a [json]. Returns different value based on the following situations:
 *
 * - [CDMUnrecognisedEntity] if [json] represents an entity that's not a [CDMRelationship] (i.e. an entity that's of different schema to [CDMRelationship.SCHEMA])
 * - [UnrecognisedEntity] if [json] is not structurally compatible. Typically this will be because a required key is missing, some data is malformed
 */
fun CDMRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRelationship> = CDM.fromJson(json).flatMap { e ->
    when (e) {
        is CDMRelationship -> e.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(e.schema, SCHEMA))
        else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(e.schema, SCHEMA))
    }
}

/**
 * Establishes a [value][CDMValue] of [CDMRelationship] from a [json]. Returns different value based on the following situations:
 *
 * - [CDMUnrecognisedEntity] if [json] represents an entity that's not a [CDMRelationship] (i.e. an entity that's of different schema to [CDMRelationship.SCHEMA])
 * - [UnrecognisedEntity] if [json] is not structurally compatible. Typically this will be because a required key is missing, some data is malformed
 */
fun CDMRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRelationship> = CDM.fromJson(json).flatMap { typedEntity ->
    when (typedEntity) {
        is CDMRelationship -> typedEntity.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(typedEntity.schema, SCHEMA))
        else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(typedEntity.schema, SCHEMA))
    }
}

/**
 * fromSchemaVersion is never read. Every version, older or newer, gets back the same map instance,
 * not a copy.
 */
fun CDMRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migration is applied; the JSON is returned unchanged
    return json
}
