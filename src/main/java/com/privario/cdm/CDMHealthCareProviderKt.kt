/*
 * Copies and parses CDMHealthCareProvider values. fromJson defers to the generic CDM parser and
 * checks the resulting type. fromJsonStrict checks the schema descriptor itself, passes accepted
 * JSON through updateJson and builds a fresh instance. Failures come back as Unrecognised values
 * that keep the original JSON.
 */
@file:JvmName("CDMHealthCareProviderKt")

package com.privario.cdm

public fun CDMHealthCareProvider.copy(): CDMHealthCareProvider {
    // The smart cast selects the CDMCIClinician copy; any other provider has no fields, so a new
    // instance is enough.
    return when(this) {
        is CDMCIClinician -> this.copy()
        else -> CDMHealthCareProvider()
    }
}

public fun CDMHealthCareProvider.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMHealthCareProvider> {
    return CDM.fromJson(json).flatMap {
        val cdmPersonRole = it as? CDMHealthCareProvider
        // An entity of another type, or one whose getAsCDMValue gives null, becomes Unrecognised
        // with an IncompatibleSchema against this SCHEMA.
        if(cdmPersonRole != null) {
            cdmPersonRole.getAsCDMValue()
                ?: Unrecognised(
                    CDMUnrecognisedEntity(json) ,
                    IncompatibleSchema(it.schema, CDMHealthCareProvider.SCHEMA)
                )
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json) ,
                IncompatibleSchema(it.schema, CDMHealthCareProvider.SCHEMA)
            )
        }
    }
}

public fun CDMHealthCareProvider.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMHealthCareProvider> {
    return json.tryGetSchema().flatMap {
        val schema = CDMHealthCareProvider.SCHEMA
        val compatibleVersion = CDMVersion.parse(schema.version)
        val version = CDMVersion.parse(it.version)
        // Names must match exactly and the major version must not exceed this SCHEMA's major;
        // "2.0" fails, and a lower or equal major passes.
        val isCompatible = it.schema == schema.schema
                && it.`class` == schema.`class`
                && version != null
                && compatibleVersion != null
                && version.major <= compatibleVersion.major
        if(isCompatible) {
            // The assertion holds because isCompatible already required a non-null version.
            Recognised(updateJson(json, version!!))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json) , IncompatibleSchema(it, schema))
        }
    }.flatMap {
        it.parseJsonCdmValue {
            // No fields are read from the JSON; only the schema check decides the outcome.
            CDMHealthCareProvider()
        }
    }
}

public fun CDMHealthCareProvider.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migrations are applied; the json is returned unchanged.
    return json
}
