/*
 * Companion helpers for CDMNPC: copy, a lenient fromJson through CDM.fromJson, and fromJsonStrict,
 * which checks the stored schema name, class and major version. CDMNPC has no fields, so the
 * entity built takes nothing from the JSON beyond that check.
 */
package com.privario.cdm

fun CDMNPC.copy(
    ): CDMNPC = CDMNPC()

fun CDMNPC.Companion.fromJson(json: Json): CDMValue<CDMNPC> =
	CDM.fromJson(json).flatMap { typedEntity ->
		(typedEntity as? CDMNPC)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(typedEntity.schema, SCHEMA))
	}

fun CDMNPC.Companion.fromJsonStrict(json: Json): CDMValue<CDMNPC> =
	tryGetSchema(json)
		.flatMap { persistedSchema ->
			val currentSchema = SCHEMA
			val fromVersion = CDMVersion.parse(persistedSchema.version)
			val toVersion = CDMVersion.parse(currentSchema.version)

			// A stored major version above the current one, or one that cannot be parsed, yields
			// IncompatibleSchema with both schemas.
			if ((persistedSchema.schema == currentSchema.schema) &&
				(persistedSchema.`class` == currentSchema.`class`) &&
				(fromVersion != null) &&
				(toVersion != null) &&
				(fromVersion.major <= toVersion.major)
			) {
				Recognised(updateJson(json, fromSchemaVersion = fromVersion))
			} else {
				Unrecognised(
					CDMUnrecognisedEntity(json),
					IncompatibleSchema(persistedSchema, currentSchema)
				)
			}
		}
		.flatMap { compatibleJson ->
			parseJsonCdmValue(compatibleJson) {
				CDMNPC(
				)
			}
		}

fun CDMNPC.Companion.updateJson(json: Json, fromSchemaVersion: CDMVersion): Json {
	return json
}
