/*
 * Gives CDMAuditData a copy with overrides and two JSON parsers, each of which returns a CDMValue
 * that is either Recognised or Unrecognised. fromJson lets the generic CDM.fromJson decode the map
 * and then checks that the result is a CDMAuditData. fromJsonStrict first checks the stored schema
 * itself, passes the map through updateJson and then reads each field by its Key name.
 */
@file:JvmName("CDMAuditDataKt")

package com.privario.cdm

/** Returns a copy of this CDMAuditData object with the given properties. */
fun CDMAuditData.copy(
    dateTime: CDMDateTime? = this.dateTime,
    refUser: CDMRootIdentifier<out CDMIdentifiableEntity>? = this.refUser,
    refClient: CDMRootIdentifier<out CDMClient>? = this.refClient,
    clientVersion: String? = this.clientVersion,
    context: String? = this.context
) : CDMAuditData {
    // This always builds the base class, so copying an instance of a subclass gives a plain
    // CDMAuditData.
    return CDMAuditData(
        dateTime = dateTime,
        refUser = refUser,
        refClient = refClient,
        clientVersion = clientVersion,
        context = context
    )
}

/** Parses a CDMAuditData from JSON. */
fun CDMAuditData.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAuditData> {
    return CDM.fromJson(json).flatMap {
        if (it is CDMAuditData) {
            // A CDMAuditData whose getAsCDMValue() gives null is reported in the same way as an
            // entity of the wrong type, keeping the raw map and both schemas.
            it.getAsCDMValue() ?: run {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it.schema, CDMAuditData.SCHEMA)
                )
            }
        } else {
            // Anything that CDM.fromJson decodes to another type becomes Unrecognised, carrying
            // the decoded schema and the expected one.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, CDMAuditData.SCHEMA)
            )
        }
    }
}

/** Parses a CDMAuditData from JSON, checking the persisted schema first. */
fun CDMAuditData.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAuditData> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val expectedSchema = CDMAuditData.SCHEMA
        val expectedVersion = CDMVersion.parse(expectedSchema.version)
        val version = CDMVersion.parse(persistedSchema.version)
        val schemaOk =
            persistedSchema.schema == expectedSchema.schema && persistedSchema.`class` == expectedSchema.`class`

        // Schema and class names must match exactly, and only the major version is compared.
        // Against the expected 1.2, a stored 1.0 or 1.9 is accepted, while 2.0 is rejected, as is
        // a version that CDMVersion.parse cannot read on either side.
        if (version != null && expectedVersion != null && schemaOk && version.major <= expectedVersion.major) {
            Recognised(updateJson(json, version))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, expectedSchema)
            )
        }
    }.flatMap {
        // Every field is optional, so a missing key leaves that property null rather than failing
        // the parse.
        it.parseJsonCdmValue {
            CDMAuditData(
                dateTime = tryLookupOptionalElement(CDMAuditData.Key.DATE_TIME)?.let { tls -> CDMDateTime.fromJson(tls) },
                refUser = tryLookupOptionalElement(CDMAuditData.Key.REF_USER)?.let { tls -> CDMRootIdentifier.fromJson(tls) },
                refClient = tryLookupOptionalElement(CDMAuditData.Key.REF_CLIENT)?.let { tls -> CDMRootIdentifier.fromJson(tls) },
                clientVersion = tryLookupOptionalElement(CDMAuditData.Key.CLIENT_VERSION)?.let { tls -> String.fromJson(tls) },
                context = tryLookupOptionalElement(CDMAuditData.Key.CONTEXT)
                    ?.let { tls -> String.fromJson(tls) }
            )
        }
    }
}

/** Returns the JSON map brought from the given schema version to the latest; it is passed through unchanged. */
fun CDMAuditData.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // The same map reference comes back, with no copy made.
    var result = json
    return result
}
