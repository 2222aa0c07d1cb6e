package com.privario.cdm

/**
 * Returns a copy of the [CDMMedia] with the provided fields overridden.
 *
 * @param title The title of the media.
 * @param representations Representations of the media.
 * @param belongsTo The id of the entity that owns this media.
 * @param id The `_id` field.
 * @param rev The `_rev` field.
 * @param lastModified Last modification information for this entity.
 * @param originator Originator information for this entity.
 * @param documentState The document state of this entity.
 * @return A new [CDMMedia] with the copied fields.
 */
public fun CDMMedia.copy(
    title: CDMValue<out CDMString>? = this.title,
    representations: List<CDMValue<out CDMMediaRepresentation>>? = this.representations,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMMedia> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMMedia =
    CDMMedia(
        title,
        representations,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )

/**
 * Parses through the generic CDM.fromJson. A valid entity of another type becomes Unrecognised,
 * with an IncompatibleSchema naming its schema and Media's.
 */
public fun CDMMedia.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMMedia> {
    val identity = CDM.fromJson(json)
    return identity.flatMap { entity ->
        val media = entity as? CDMMedia
        media?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMMedia.SCHEMA))
    }
}

public fun CDMMedia.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMMedia> {
    val compatibleJson = json.tryGetSchema().flatMap { currentSchema ->
        val requiredSchema = CDMMedia.SCHEMA
        val requiredVersion = CDMVersion.parse(requiredSchema.version)
        val currentVersion = CDMVersion.parse(currentSchema.version)
        val isSameClass = currentSchema.schema == requiredSchema.schema && currentSchema.`class` == requiredSchema.`class`
        // Rejects a document if either version fails to parse, if the schema or class differs, or
        // if its major version is above the required one. A major version equal to or below the
        // required one is accepted.
        if (currentVersion == null || requiredVersion == null || !isSameClass || currentVersion.major > requiredVersion.major) {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(currentSchema, requiredSchema))
        } else {
            // Accepted documents pass through updateJson with their own version before any field
            // is read.
            Recognised(CDMMedia.updateJson(json, currentVersion))
        }
    }

    return compatibleJson.flatMap { result ->
        result.parseJsonCdmValue {
            // Optional keys become null when absent. belongsTo and `_id` use required lookups.
            val title = tryLookupOptionalObject(CDMMedia.Key.TITLE)?.let(CDMString::fromJson)
            // Null array entries are kept as Recognised(null), so positions match the source
            // array.
            val representations = tryLookupOptionalObjectArray(CDMMedia.Key.REPRESENTATIONS)?.map { it?.let(CDMMediaRepresentation::fromJson) ?: Recognised(null) }
            val belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = CDMRootIdentifier.fromJson(tryLookupElement(CDMMedia.Key.BELONGS_TO))
            val id: CDMRootIdentifier<CDMMedia> = CDMRootIdentifier.fromJson(tryLookupElement(CDMMedia.Key.ID))
            val rev = tryLookupOptionalElement(CDMMedia.Key.REV)?.let { String.fromJson(it) }
            val lastModified = tryLookupOptionalObject(CDMMedia.Key.LAST_MODIFIED)?.let(CDMAuditData::fromJson)
            val originator = tryLookupOptionalObject(CDMMedia.Key.ORIGINATOR)?.let(CDMAuditData::fromJson)
            val documentState = tryLookupOptionalElement(CDMMedia.Key.DOCUMENT_STATE)?.let(CDMDocumentState::fromJson)

            CDMMedia(
                title,
                representations,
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
 * Returns the map unchanged for every version, so accepted documents are read with the current
 * field layout.
 */
@Suppress("UNUSED_PARAMETER")
public fun CDMMedia.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
