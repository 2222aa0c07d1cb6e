package com.privario.cdm

/**
 * Parse a `Map<String, JsonElement?>` into a [CDMValue] wrapped [CDMIdentifiableEntityWithRefs].
 *
 * First it parses any CDM entity and then constrains the return type to
 * [CDMIdentifiableEntityWithRefs].
 *
 * @param json Json representation of the [CDM] entity to be parsed
 *
 * @return A parsed [CDMValue] containing [CDMIdentifiableEntityWithRefs] or
 * [CDMValue.Unrecognised]
 */
fun CDMIdentifiableEntityWithRefs.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMIdentifiableEntityWithRefs> =
	CDM
		.fromJson(json)
		.flatMap { entity ->
			(entity as? CDMIdentifiableEntityWithRefs)?.asCDMValue
				?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMIdentifiableEntityWithRefs.SCHEMA))
		}

/**
 * Parses a JsonObject into a [CDMValue] wrapped [CDMIdentifiableEntityWithRefs] in the same way as
 * [fromJson]: any CDM entity is parsed first and then constrained to [CDMIdentifiableEntityWithRefs].
 *
 * If this parsing strategy fails, the CDM entity will be returned as a [CDMValue.Unrecognised].
 *
 * @param json Json representation of the [CDMIdentifiableEntityWithRefs] to be parsed
 *
 * @return A parsed [CDMValue] containing [CDMIdentifiableEntityWithRefs] or [CDMValue.Unrecognised]
 */
fun CDMIdentifiableEntityWithRefs.Companion.fromJsonStrict(
	json: Map<String, Any?>
): CDMValue<CDMIdentifiableEntityWithRefs> =
	CDM
		.fromJson(json)
		.flatMap { entity ->
			(entity as? CDMIdentifiableEntityWithRefs)?.asCDMValue
				?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMIdentifiableEntityWithRefs.SCHEMA))
		}

/**
 * This is a hook for reshaping JSON of an older schema version before parsing. It returns the map
 * as given for every fromSchemaVersion, so any accepted version must already use the current key
 * layout.
 */
internal fun CDMIdentifiableEntityWithRefs.Companion.updateJson(
	json: Map<String, Any?>,
	fromSchemaVersion: CDMVersion
): Map<String, Any?> {
	return json
}
