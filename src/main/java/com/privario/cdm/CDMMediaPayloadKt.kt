/*
 * Copies and decodes CDMMediaPayload values, mirroring the External extensions for the field-less
 * base type. Lenient fromJson accepts any decoded entity that can be cast to CDMMediaPayload.
 * fromJsonStrict demands an exact namespace and class match before it builds an empty payload.
 */
package com.privario.cdm

/* Extension Methods for CDMMediaPayload */

public fun CDMMediaPayload.copy(): CDMMediaPayload {
    // An External keeps its uri and uriExpiry through its own copy; anything else becomes a fresh
    // plain CDMMediaPayload.
    return if (this is CDMMediaPayloadExternal) {
        copy(uri = this.uri, uriExpiry = this.uriExpiry)
    } else {
        CDMMediaPayload()
    }
}

public fun CDMMediaPayload.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMMediaPayload> {
    return CDM.fromJson(json).flatMap { baseEntity ->
        val payload = baseEntity as? CDMMediaPayload
        if (payload != null) {
            val value = payload.asCDMValue
            if (value != null) {
                // If this CDMTypedEntity is a CDMMediaPayload then wrap it
                // as a CDMValue<CDMMediaPayload>
                value
            } else {
                // The incoming entity is not compatible with the T::class.java
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(baseEntity.schema, CDMMediaPayload.SCHEMA))
            }
        } else {
            // The incoming entity cannot be converted to a T
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(baseEntity.schema, CDMMediaPayload.SCHEMA))
        }
    }
}

public fun CDMMediaPayload.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMMediaPayload> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val thisSchema = CDMMediaPayload.SCHEMA
        val thisSchemaVersion = CDMVersion.parse(thisSchema.version)
        val persistedEntitySchemaVersion = CDMVersion.parse(persistedSchema.version)
        val isSchemaNamespaceSame = persistedSchema.schema == thisSchema.schema
        val isSchemaClassSame = persistedSchema.`class` == thisSchema.`class`

        // The class must match exactly, so JSON stored as "Media Payload.External" is rejected
        // here even though fromJson accepts it. Versions compare by major number only.
        if (persistedEntitySchemaVersion != null
            && thisSchemaVersion != null
            && isSchemaNamespaceSame
            && isSchemaClassSame
            && persistedEntitySchemaVersion.major <= thisSchemaVersion.major
        ) {
            Recognised(updateJson(json, persistedEntitySchemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, thisSchema))
        }
    }
   .flatMap { compatibleJson ->
       compatibleJson.parseJsonCdmValue {
            // Nothing is read from the JSON, so the result depends only on the schema check above.
            CDMMediaPayload(
            )
        }
    }
}

/**
 * Returns the map as given, whatever fromSchemaVersion holds.
 */
public fun CDMMediaPayload.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // The json is returned unchanged for every schema version
    var updatedCdmJson = json
    return updatedCdmJson
}
