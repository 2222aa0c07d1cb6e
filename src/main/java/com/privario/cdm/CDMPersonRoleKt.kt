/*
 * Copies and parses person roles. copy branches on the runtime subtype, and fromJson relies on the
 * generic CDM parser and then narrows the result to CDMPersonRole. fromJsonStrict reads the schema
 * itself, checks it against SCHEMA, passes the map through updateJson and then builds the role
 * with parseJsonCdmValue.
 */
package com.privario.cdm

/**
 * Each branch smart-casts this, so the inner copy() call is resolved for that subtype; an unlisted
 * subtype comes back as a fresh plain CDMPersonRole.
 */
fun CDMPersonRole.copy(): CDMPersonRole = when (this) {
    is CDMNPC -> this.copy()
    is CDMCICandidate -> this.copy()
    is CDMCIRecipient -> this.copy()
    is CDMHealthCareProvider -> this.copy()
    is CDMMedicalDeviceManufacturer -> this.copy()
    else -> CDMPersonRole()
}

fun CDMPersonRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonRole> {
    return flatMap(CDM.fromJson(json)) { item ->
        when (val value = (item as? CDMPersonRole)?.asCDMValue) {
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(item.schema, SCHEMA))
            else -> value
        }
    }
}

fun CDMPersonRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonRole> {
    return flatMap (
        flatMap(
            json.tryGetSchema(),
            { persistedSchema ->
                val expectedSchema = SCHEMA
                val expectedSchemaVersion = CDMVersion.parse(expectedSchema.version)
                val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

                val hasExpectedOrg = persistedSchema.schema == expectedSchema.schema
                val hasCdmClassSuffix = persistedSchema.`class` == expectedSchema.`class`

                // Only the major version is compared: with SCHEMA at 1.0, a persisted 1.3 passes
                // and a persisted 2.0 is rejected. An unparsable version, another organisation or
                // another class name is rejected as well.
                if (persistedSchemaVersion == null || expectedSchemaVersion == null || !hasExpectedOrg || !hasCdmClassSuffix || persistedSchemaVersion.major > expectedSchemaVersion.major) {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
                } else {
                    Recognised(
                        value = updateJson(json = json, fromSchemaVersion = persistedSchemaVersion)
                    )
                }
            }
        ),
        { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // No fields are read from the map, since the role holds only its schema.
                CDMPersonRole()
            }
        }
    )
}

fun CDMPersonRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
