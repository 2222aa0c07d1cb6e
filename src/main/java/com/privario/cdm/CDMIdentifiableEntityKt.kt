package com.privario.cdm

/**
 * Parse a `Map<String, JsonElement?>` into a [CDMValue] wrapped [CDMIdentifiableEntity].
 *
 * First it parses any CDM entity and then constrains the return type to
 * [CDMIdentifiableEntity].
 *
 * @param json Json representation of the [CDM] entity to be parsed
 *
 * @return A parsed [CDMValue] containing [CDMIdentifiableEntity] or [CDMValue.Unrecognised]
 */
fun CDMIdentifiableEntity.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMIdentifiableEntity> =
	CDM
		.fromJson(json)
		.flatMap { entity ->
			(entity as? CDMIdentifiableEntity)?.asCDMValue
				?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMIdentifiableEntity.SCHEMA))
		}

/**
 * Strictly parses a JsonObject into a[CDMValue] wrapped [CDMIdentifiableEntity] by first validating
 * the minimum required keys and equality check the schema.
 *
 * If this parsing strategy fails, the CDM entity will be returned as a [CDMValue.Unrecognised].
 *
 * @param json Json representation of the [CDMIdentifiableEntity] to be parsed
 *
 * @return A parsed [CDMValue] containing [CDMIdentifiableEntity] or [CDMValue.Unrecognised]
 */
fun CDMIdentifiableEntity.Companion.fromJsonStrict(
	json: Map<String, Any?>
): CDMValue<CDMIdentifiableEntity> =
	json
		.tryGetSchema()
		.flatMap { schema ->
			val cdmVersion = CDMVersion.parse(CDMIdentifiableEntity.SCHEMA.version)
			// Only the major numbers of these two versions are compared below, so any minor
			// difference is accepted.
			val instanceVersion = CDMVersion.parse(schema.version)
			// Only the schema name and class must match exactly; the version is checked separately
			// by major number.
			val schemaIgnoreVersionMatches = schema.schema == CDMIdentifiableEntity.SCHEMA.schema &&
				schema.`class` == CDMIdentifiableEntity.SCHEMA.`class`

			// Rejects the instance when either version fails to parse, the name or class differs,
			// or the instance's major version is newer than the known one. An instance at the same
			// or an older major version passes.
			if (instanceVersion == null || cdmVersion == null || !schemaIgnoreVersionMatches || instanceVersion.major > cdmVersion.major) return@flatMap Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, CDMIdentifiableEntity.SCHEMA))

			// instanceVersion is non-null here, so updateJson receives the version the instance
			// was written with.
			return@flatMap Recognised(updateJson(json, instanceVersion))
		}
		.flatMap { json ->
			json.parseJsonCdmValue {
				// Parse json
				val id = CDMIdentifier.fromJson(tryLookupElement("_id"))
				// Optional keys may be absent, which yields a null field instead of a failure.
				// Only "_id" is required.
				val rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
				val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
				val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
				val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
				CDMIdentifiableEntity(
					id,
					rev,
					lastModified,
					originator,
					documentState
				)
			}
		}

internal fun CDMIdentifiableEntity.Companion.updateJson(
	json: Map<String, Any?>,
	fromSchemaVersion: CDMVersion
): Map<String, Any?> {
	// The map is returned as given, so every accepted version is parsed with the current key
	// layout.
	return json
}
