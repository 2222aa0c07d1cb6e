/*
 * Builds, copies and parses `CDMPersonRef` values, with a lenient and a strict path from JSON. The
 * lenient `fromJson` hands the map to the generic `CDM.fromJson` and keeps the result only when it
 * is a `CDMPersonRef` whose `asCDMValue` is non-null; any other entity is returned as
 * `Unrecognised` together with an `IncompatibleSchema` report. The strict path first reads the
 * stored schema and checks it against `CDMPersonRef.SCHEMA`. It then passes the map through
 * `updateJson`, which currently returns it unchanged. Last, it reads each field by its JSON key
 * inside `parseJsonCdmValue` and calls the positional constructor.
 */
package com.privario.cdm

fun CDMPersonRef.copy(
    refPerson: CDMRootIdentifier<out CDMPerson>? = this.refPerson,
    givenName: String? = this.givenName,
    familyName: String? = this.familyName,
    otherName: String? = this.otherName,
    preferredName: String? = this.preferredName,
    dateBirth: CDMDate? = this.dateBirth,
    dateDeath: CDMDate? = this.dateDeath,
    title: String? = this.title,
    gender: CDMEnumValue<CDMGender>? = this.gender,
    suffix: String? = this.suffix,
    personRoles: List<CDMValue<CDMPersonRole>>? = this.personRoles,
    id: CDMRootIdentifier<out CDMPersonRef> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
): CDMPersonRef =
    CDMPersonRef(
        refPerson, givenName, familyName, otherName, preferredName,
        dateBirth, dateDeath, title, gender, suffix,
        personRoles, id, rev, lastModified, originator, documentState
    )

/**
 * Parse a `CDMPersonRef` from JSON.
 */
fun CDMPersonRef.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonRef> =
    CDM.fromJson(json).flatMap { entity ->
        when (entity) {
            is CDMPersonRef -> entity.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMPersonRef.SCHEMA)
            )

            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMPersonRef.SCHEMA)
            )
        }
    }

/**
 * Parse a `CDMPersonRef` from JSON, ensuring strict compatibility with the current schema version.
 * - Will fail parsing if the schema is missing or from an incompatible version.
 * - `json` must be valid JSON per the current representation of the schema.
 */
fun CDMPersonRef.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonRef> =
    /* First migrate the JSON to the current schema version,
       checking that the schema is compatible with the current version at the same time. */
    json.tryGetSchema().flatMap { persistedSchema ->
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // If either version string fails to parse, the null result sends control to the
        // `Unrecognised` branch below.
        val currentVersion = CDMVersion.parse(CDMPersonRef.SCHEMA.version)
        // Check schema name and class are compatible
        val schemasMatch = persistedSchema.schema == CDMPersonRef.SCHEMA.schema
                && persistedSchema.class_ == CDMPersonRef.SCHEMA.class_
        // Only major versions are compared, so a minor difference in either direction passes.
        // Older majors are accepted and left to `updateJson` to migrate. For example, a stored
        // major of 2 against a current major of 1 is rejected.
        if (persistedVersion != null && currentVersion != null
            && schemasMatch
            && persistedVersion.major <= currentVersion.major
        ) {
            // Safe to migrate
            Recognised(CDMPersonRef.updateJson(json, persistedVersion))
        } else {
            // The original map is wrapped rather than dropped, and both the stored and the current
            // schema are reported with it.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, CDMPersonRef.SCHEMA)
            )
        }
    }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Each optional field is null when its key is absent. When present, the value goes
                // through that type's own `fromJson`. The JSON keys differ from the property
                // names, as with "ref_Person" for `refPerson`.
                val refPerson = tryLookupOptionalElement("ref_Person")
                    ?.let { CDMRootIdentifier.fromJson(it) }
                val givenName = tryLookupOptionalElement("givenName")
                    ?.let { String.fromJson(it) }
                val familyName = tryLookupOptionalElement("familyName")
                    ?.let { String.fromJson(it) }
                val otherName = tryLookupOptionalElement("otherName")
                    ?.let { String.fromJson(it) }
                val preferredName = tryLookupOptionalElement("preferredName")
                    ?.let { String.fromJson(it) }
                val dateBirth = tryLookupOptionalElement("dateBirth")
                    ?.let { CDMDate.fromJson(it) }
                val dateDeath = tryLookupOptionalElement("dateDeath")
                    ?.let { CDMDate.fromJson(it) }
                val title = tryLookupOptionalElement("title")
                    ?.let { String.fromJson(it) }
                val gender = tryLookupOptionalElement("gender")
                    ?.let { CDMGender.fromJson(it) }
                val suffix = tryLookupOptionalElement("suffix")
                    ?.let { String.fromJson(it) }
                // This is read as an array of objects. Null entries become `Recognised(null)`
                // instead of being removed, so the list keeps its length and order.
                val personRoles = tryLookupOptionalObjectArray("personRoles")?.map {
                    it?.let { CDMPersonRole.fromJson(it) } ?: Recognised(null)
                }
                // The `_id` field is the only one read with the non-optional `tryLookupElement`.
                // Every other field here uses an optional lookup.
                val id = CDMRootIdentifier.fromJson(
                    tryLookupElement("_id")
                )
                val rev = tryLookupOptionalElement("_rev")
                    ?.let { String.fromJson(it) }
                // Audit fields are nested objects, so they are read with the object lookup rather
                // than the element lookup.
                val lastModified = tryLookupOptionalObject("lastModified")
                    ?.let { CDMAuditData.fromJson(it) }
                val originator = tryLookupOptionalObject("originator")
                    ?.let { CDMAuditData.fromJson(it) }
                val documentState = tryLookupOptionalElement("documentState")
                    ?.let { CDMDocumentState.fromJson(it) }
                // The arguments are positional and must stay in the constructor's parameter order,
                // which is the same order `copy` uses.
                CDMPersonRef(
                    refPerson,
                    givenName,
                    familyName,
                    otherName,
                    preferredName,
                    dateBirth,
                    dateDeath,
                    title,
                    gender,
                    suffix,
                    personRoles,
                    id,
                    rev,
                    lastModified,
                    originator,
                    documentState
                )
            }
        }

// Migrate from 'fromSchemaVersion' to the current CDMPersonRef.SCHEMA
fun CDMPersonRef.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    // No schema migration is currently required; implement migration code here when needed
    json
