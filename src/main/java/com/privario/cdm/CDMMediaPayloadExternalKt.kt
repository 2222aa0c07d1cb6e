/*
 * Builds and decodes CDMMediaPayloadExternal values. fromJson accepts whatever entity CDM.fromJson
 * yields, but only if it is an External. fromJsonStrict checks the stored schema itself, passes
 * compatible JSON through updateJson and then reads the two optional fields. Both report a
 * mismatch as Unrecognised, holding the original map and an IncompatibleSchema pair.
 */
package com.privario.cdm

/* Extension Methods for CDMMediaPayloadExternal */

public fun CDMMediaPayloadExternal.copy(
    uri: CDMURIString? = this.uri,
    uriExpiry: CDMDateTime? = this.uriExpiry
): CDMMediaPayloadExternal {
    // Both fields default to the receiver's values, so copy() with no arguments gives an equal but
    // separate instance.
    return CDMMediaPayloadExternal(uri = uri, uriExpiry = uriExpiry)
}

public fun CDMMediaPayloadExternal.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMMediaPayloadExternal> {
    return CDM.fromJson(json).flatMap { baseEntity ->
        val external = baseEntity as? CDMMediaPayloadExternal
        if (external != null) {
            val value = external.asCDMValue
            if (value != null) {
                // If this CDMTypedEntity is a CDMMediaPayloadExternal then wrap it
                // as a CDMValue<CDMMediaPayloadExternal>
                value
            } else {
                // The incoming entity is not compatible with the T::class.java
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(baseEntity.schema, CDMMediaPayloadExternal.SCHEMA))
            }
        } else {
            // The incoming entity cannot be converted to a T
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(baseEntity.schema, CDMMediaPayloadExternal.SCHEMA))
        }
    }
}

public fun CDMMediaPayloadExternal.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMMediaPayloadExternal> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val thisSchema = CDMMediaPayloadExternal.SCHEMA
        val thisSchemaVersion = CDMVersion.parse(thisSchema.version)
        val persistedEntitySchemaVersion = CDMVersion.parse(persistedSchema.version)
        val isSchemaNamespaceSame = persistedSchema.schema == thisSchema.schema
        val isSchemaClassSame = persistedSchema.`class` == thisSchema.`class`

        // If either version fails to parse, the map is rejected. Only the major number is
        // compared: with this schema at 1.0, a stored 1.7 passes and 2.0 does not.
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
            // A lookup that yields null leaves the field null rather than failing the parse.
            val uri: CDMURIString? = tryLookupOptionalElement(CDMMediaPayloadExternal.Key.URI)?.let { json -> CDMURIString.fromJson(json) }
            val uriExpiry: CDMDateTime? = tryLookupOptionalElement(CDMMediaPayloadExternal.Key.URI_EXPIRY)?.let { json -> CDMDateTime.fromJson(json) }
            CDMMediaPayloadExternal(
                uri,
                uriExpiry,
            )
        }
    }
}

/**
 * fromSchemaVersion is not consulted, so every accepted version maps to the same JSON.
 */
public fun CDMMediaPayloadExternal.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // The json is returned unchanged for every schema version
    var updatedCdmJson = json
    return updatedCdmJson
}
