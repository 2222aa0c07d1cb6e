/*
 * Builds, copies and decodes CDMPerson values. copy rebuilds a person with chosen fields replaced,
 * and keeps a CDMPersonRef receiver on its own overload. fromJson decodes through the generic CDM
 * entry point and narrows the result to a person. fromJsonStrict checks the stored schema first,
 * passes the map through updateJson, then reads each field by key. Both decoders chain their steps
 * with flatMap, so an Unrecognised result from an earlier step is what the caller gets.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields to
 * change; the declared result type stays CDMPerson even when the receiver is a reference.
 */
fun CDMPerson.copy(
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
        id: CDMRootIdentifier<CDMPerson> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPerson
{
    // A CDMPersonRef keeps its refPerson and is rebuilt through the copy overload that takes it
    // first, with the root identifier turned into a plain identifier from its value; any other
    // receiver becomes a plain CDMPerson.
    return when (this)
    {
        is CDMPersonRef -> copy(refPerson,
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
                id.value.toCdmIdentifier(),
                rev,
                lastModified,
                originator,
                documentState)
        else      -> CDMPerson(givenName,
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
                documentState)
    }
}

/**
 * The generic decoder picks the entity type from the JSON itself; an entity of another type is
 * reported as Unrecognised, carrying the raw map and a mismatch between its schema and SCHEMA.
 */
fun CDMPerson.Companion.fromJson(json: Map<String, *>): CDMValue<CDMPerson> =
        CDM.fromJson(json)
                .flatMap {
                    // The cast on the fallback is there so the Unrecognised branch fits the
                    // CDMValue<CDMPerson> type of the lambda.
                    when (it)
                    {
                        is CDMPerson -> it.asCDMValue
                        else         -> null
                    }
                            ?: Unrecognised(CDMUnrecognisedEntity(json),
                                    IncompatibleSchema(it.schema, SCHEMA)) as CDMValue<CDMPerson>
                }

fun CDMPerson.Companion.fromJsonStrict(json: Map<String, *>): CDMValue<CDMPerson> =
        json.tryGetSchema()
                .flatMap { schema: CDMSchema ->
                    val actualSchema: CDMSchema = SCHEMA
                    // A version string that fails to parse gives null, and a null on either side
                    // makes the schema incompatible.
                    val actualSchemaVersion = CDMVersion.parse(actualSchema.version)
                    val publishedSchemaVersion = CDMVersion.parse(schema.version)
                    val schemaMatch = (schema.schema == actualSchema.schema) && (schema.`class` == actualSchema.`class`)
                    // Only major numbers are compared; if SCHEMA had version 2.0, stored 1.7 or
                    // 2.5 would be accepted and 3.0 rejected, provided schema name and class are
                    // equal.
                    if ((publishedSchemaVersion != null) && (actualSchemaVersion != null) && schemaMatch && (publishedSchemaVersion.major <= actualSchemaVersion.major))
                    {
                        // Accepted JSON goes through updateJson with the stored version before any
                        // field is read.
                        Recognised(updateJson(json, publishedSchemaVersion))
                    }
                    else
                    {
                        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, actualSchema))
                    }
                }
                .flatMap { updatedJson ->
                    updatedJson.parseJsonCdmValue {
                        val givenName = tryLookupOptionalElement("givenName")?.let(String.Companion::fromJson)
                        val familyName = tryLookupOptionalElement("familyName")?.let(String.Companion::fromJson)
                        val otherName = tryLookupOptionalElement("otherName")?.let(String.Companion::fromJson)
                        val preferredName = tryLookupOptionalElement("preferredName")?.let(String.Companion::fromJson)
                        val dateBirth = tryLookupOptionalElement("dateBirth")?.let(CDMDate.Companion::fromJson)
                        val dateDeath = tryLookupOptionalElement("dateDeath")?.let(CDMDate.Companion::fromJson)
                        val title = tryLookupOptionalElement("title")?.let(String.Companion::fromJson)
                        val gender = tryLookupOptionalElement("gender")?.let(CDMGender.Companion::fromJson)
                        val suffix = tryLookupOptionalElement("suffix")?.let(String.Companion::fromJson)
                        // Missing role entries are kept as recognised null values
                        val personRoles = tryLookupOptionalObjectArray("personRoles")?.map { it?.let(CDMPersonRole.Companion::fromJson) ?: Recognised(null) }
                        // The identifier is the only field read with the non-optional lookup;
                        // every other field may be absent.
                        val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
                        val rev = tryLookupOptionalElement("_rev")?.let(String.Companion::fromJson)
                        val lastModified = tryLookupOptionalObject("lastModified")?.let(CDMAuditData.Companion::fromJson)
                        val originator = tryLookupOptionalObject("originator")?.let(CDMAuditData.Companion::fromJson)
                        val documentState = tryLookupOptionalElement("documentState")?.let(CDMDocumentState.Companion::fromJson)
                        CDMPerson(givenName, familyName, otherName, preferredName, dateBirth, dateDeath, title, gender, suffix, personRoles, id, rev, lastModified, originator, documentState)
                    }
                }

/**
 * Returns the map unchanged for every source version, so stored JSON is parsed as it is.
 */
fun CDMPerson.Companion.updateJson(json: Map<String, *>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
        json
