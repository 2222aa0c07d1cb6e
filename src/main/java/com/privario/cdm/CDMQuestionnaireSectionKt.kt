package com.privario.cdm

/**
 * Any argument left out keeps this instance's value, so passing null explicitly clears a nullable
 * field. A new section is returned and this one is unchanged.
 */
fun CDMQuestionnaireSection.copy(
    detailText: CDMValue<CDMString>? = this.detailText,
    refDetailMedia: CDMOwnedIdentifier<CDMMedia>? = this.refDetailMedia,
    refItems: List<CDMOwnedIdentifier<CDMQuestionnaireElement>>? = this.refItems,
    name: CDMValue<CDMString>? = this.name,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = this.refNameMedia,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMQuestionnaireSection> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
) = CDMQuestionnaireSection(
    detailText = detailText,
    refDetailMedia = refDetailMedia,
    refItems = refItems,
    name = name,
    refNameMedia = refNameMedia,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState,
)

/**
 * Attempts to deserialise a [CDMQuestionnaireSection], returns [Recognised] if it succeeds, or [Unrecognised] if
 * it fails.  The longer explanation is that it is lenient about the schema version, so will recognise and
 * deserialise any data it can for any compatible schema version.
 */
@JvmName("fromJson")
fun CDMQuestionnaireSection.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionnaireSection> =
    CDM.fromJson(json).flatMap { r ->
        (r as? CDMQuestionnaireSection)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(r.schema, CDMQuestionnaireSection.SCHEMA)
        )
    }

/**
 * Attempts to deserialise a [CDMQuestionnaireSection], returns [Recognised] if it succeeds, or [Unrecognised] if
 * it fails.  The longer explanation is that it is strict about the schema version, and so will return
 * [Unrecognised] if the serialised schema version is not matched, unless it is a schema that this model can be
 * migrated from.
 */
@JvmName("fromJsonStrict")
internal fun CDMQuestionnaireSection.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionnaireSection> =
    tryGetSchema(json)
        .flatMap { schema ->
            val expectedSchemaName = CDMQuestionnaireSection.SCHEMA.version
            // Either parse may give null. Then the check below fails and the result is
            // Unrecognised rather than an exception.
            val targetVersion = CDMVersion.parse(expectedSchemaName)
            val actualVersion = CDMVersion.parse(schema.version)

            // The schema name and class must match exactly. Only the version may differ.
            val isSupportedClass = schema.schema == CDMQuestionnaireSection.SCHEMA.schema &&
                    schema.`class` == CDMQuestionnaireSection.SCHEMA.`class`
            // Only the major version is compared. With a target of 1.0, versions 0.9 and 1.7 are
            // accepted and 2.0 is rejected.
            if (actualVersion != null && targetVersion != null && isSupportedClass &&
                actualVersion.major <= targetVersion.major
            ) {
                // Accepted JSON passes through updateJson before any field is read, so parsing
                // always sees the migrated shape.
                val migratedJson = updateJson(json, actualVersion)
                return@flatMap Recognised(migratedJson)
            } else {
                return@flatMap Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(
                        schema,
                        CDMQuestionnaireSection.SCHEMA
                    )
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // belongsTo and _id are read with the non-optional lookups because their
                // properties are non-null. Every other key may be absent and then yields null.
                CDMQuestionnaireSection(
                    detailText = tryLookupOptionalObject("detailText")?.let { CDMString.fromJson(it) },
                    refDetailMedia = tryLookupOptionalElement("ref_DetailMedia")?.let { CDMOwnedIdentifier.fromJson(it) },
                    refItems = tryLookupOptionalElementArray("ref_Items")?.map { CDMOwnedIdentifier.fromJson(it) },
                    name = tryLookupOptionalObject("name")?.let { CDMString.fromJson(it) },
                    refNameMedia = tryLookupOptionalElement("ref_NameMedia")?.let { CDMOwnedIdentifier.fromJson(it) },
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

/**
 * Returns the map as given for every fromSchemaVersion, so an accepted older version is parsed
 * with the current field layout.
 */
internal fun CDMQuestionnaireSection.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    return json
}
