/*
 * Turns a JSON map into a CDMAccountSettings wrapped in CDMValue, and copies one. fromJson goes
 * through the generic CDM.fromJson and then checks the type of the result. fromJsonStrict checks
 * the schema itself, passes the map through updateJson and reads each field by key. Any mismatch
 * gives Unrecognised holding the original map and an IncompatibleSchema of the found and expected
 * schemas, rather than throwing.
 */
package com.privario.cdm

fun CDMAccountSettings.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAccountSettings> {
    // flatMap runs this only on a value that CDM.fromJson recognised. A recognised entity of
    // another class, or settings whose asCDMValue is null, still ends as Unrecognised.
    return CDM.fromJson(json).flatMap { maybeAccountSettings ->
        when (maybeAccountSettings) {
            is CDMAccountSettings -> maybeAccountSettings.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    maybeAccountSettings.schema,
                    SCHEMA
                )
            )
            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(maybeAccountSettings.schema, SCHEMA)
            )
        }
    }
}

fun CDMAccountSettings.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAccountSettings> {
    return json.tryGetSchema().flatMap { schema ->
        val expectedVersion = CDMVersion.parse(SCHEMA.version)
        val actualVersion = CDMVersion.parse(schema.version)
        val schemasMatch = schema.schema == SCHEMA.schema &&
            schema.`class` == SCHEMA.`class`

        // A newer minor version passes but a newer major does not: if SCHEMA's version has major
        // 2, input at 1.x or 2.x is accepted and 3.0 is rejected. A version that CDMVersion.parse
        // can't read gives null and is rejected too.
        if (actualVersion != null && expectedVersion != null && schemasMatch && actualVersion.major <= expectedVersion.major) {
            Recognised(updateJson(json, actualVersion))
        } else Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(schema, SCHEMA)
        )
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Keys are read exactly as stored, including the underscore-prefixed _id and _rev.
            // Only ref_User, username, belongsTo and _id use the non-optional lookup, and every
            // other field becomes null when its key is absent.
            val refJurisdictionCountry = tryLookupOptionalElement("ref_JurisdictionCountry")
                ?.let { CDMRootIdentifier.fromJson(it) }
            val refUser = tryLookupElement("ref_User")
                .let { CDMRootIdentifier.fromJson(it) }
            val username = tryLookupElement("username")
                .let { String.fromJson(it) }
            val displayName = tryLookupOptionalElement("displayName")
                ?.let { String.fromJson(it) }
            val locale = tryLookupOptionalElement("locale")
                ?.let { String.fromJson(it) }
            val verified = tryLookupOptionalElement("verified")
                ?.let { Boolean.fromJson(it) }
            val invitationStatus = tryLookupOptionalElement("invitationStatus")
                ?.let { CDMAccountInvitationStatus.fromJson(it) }
            val belongsTo = tryLookupElement("belongsTo")
                .let { CDMRootIdentifier.fromJson(it) }
            val id = tryLookupElement("_id")
                .let { CDMRootIdentifier.fromJson(it) }
            val rev = tryLookupOptionalElement("_rev")
                ?.let { String.fromJson(it) }
            // The audit blocks are looked up as objects rather than bare elements.
            val lastModified = tryLookupOptionalObject("lastModified")
                ?.let { CDMAuditData.fromJson(it) }
            val originator = tryLookupOptionalObject("originator")
                ?.let { CDMAuditData.fromJson(it) }
            val documentState = tryLookupOptionalElement("documentState")
                ?.let { CDMDocumentState.fromJson(it) }

            // Arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            CDMAccountSettings(
                refJurisdictionCountry,
                refUser,
                username,
                displayName,
                locale,
                verified,
                invitationStatus,
                belongsTo,
                id,
                rev,
                lastModified,
                originator,
                documentState
            )
        }
    }
}

/**
 * Returns the map unchanged for every version, and fromJsonStrict calls it on each accepted map
 * before reading fields.
 */
fun CDMAccountSettings.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}

/**
 * Works like a data-class copy: each parameter defaults to the receiver's current value, so
 * callers name only the fields to change.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun CDMAccountSettings.copy(
    refJurisdictionCountry: CDMRootIdentifier<CDMCountry>? = this.refJurisdictionCountry,
    refUser: CDMRootIdentifier<CDMIdentifiableEntity> = this.refUser,
    username: String = this.username,
    displayName: String? = this.displayName,
    locale: String? = this.locale,
    verified: Boolean? = this.verified,
    invitationStatus: CDMEnumValue<CDMAccountInvitationStatus>? = this.invitationStatus,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAccountSettings> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMAccountSettings = CDMAccountSettings(
    refJurisdictionCountry,
    refUser,
    username,
    displayName,
    locale,
    verified,
    invitationStatus,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
)
