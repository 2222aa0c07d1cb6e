/*
 * Gives CDMMicrophoneDegradationStateChanges a copy helper and two readers from JSON. fromJson
 * goes through the generic CDM.fromJson and keeps the result only when it is this type; otherwise
 * it reports the JSON as unrecognised, with the found and expected schemas. fromJsonStrict first
 * checks the stored schema, then passes the JSON through updateJson, then builds the entity from
 * three optional counts.
 */
package com.privario.cdm

/**
 * Each argument defaults to the receiver's value, so callers name only the counts they change;
 * passing an explicit null clears one.
 */
fun CDMMicrophoneDegradationStateChanges.copy(
        noDegradation: UInt? = this.noDegradation,
        gradualDegradation: UInt? = this.gradualDegradation,
        catastrophicDegradation: UInt? = this.catastrophicDegradation
    ): CDMMicrophoneDegradationStateChanges = CDMMicrophoneDegradationStateChanges(
    noDegradation,
    gradualDegradation,
    catastrophicDegradation
)

fun CDMMicrophoneDegradationStateChanges.Companion.fromJson(json: Json): CDMValue<CDMMicrophoneDegradationStateChanges> =
	CDM.fromJson(json).flatMap { typedEntity ->
		(typedEntity as? CDMMicrophoneDegradationStateChanges)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(typedEntity.schema, SCHEMA))
	}

fun CDMMicrophoneDegradationStateChanges.Companion.fromJsonStrict(json: Json): CDMValue<CDMMicrophoneDegradationStateChanges> =
	tryGetSchema(json)
		.flatMap { persistedSchema ->
			val currentSchema = SCHEMA
			val fromVersion = CDMVersion.parse(persistedSchema.version)
			val toVersion = CDMVersion.parse(currentSchema.version)

			// Example: a stored major version of 1 against a current major of 1 is accepted, while
			// a stored major of 2 is rejected, as is any version that CDMVersion.parse returns
			// null for.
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
				// When a lookup yields null, that field stays null instead of failing the parse.
				CDMMicrophoneDegradationStateChanges(
					noDegradation = tryLookupOptionalElement("noDegradation")?.let { UInt.fromJson(it) },
					gradualDegradation = tryLookupOptionalElement("gradualDegradation")?.let { UInt.fromJson(it) },
					catastrophicDegradation = tryLookupOptionalElement("catastrophicDegradation")?.let { UInt.fromJson(it) }
				)
			}
		}

/**
 * Returns its input unchanged, so every version that passes the check above is parsed as stored.
 */
fun CDMMicrophoneDegradationStateChanges.Companion.updateJson(json: Json, fromSchemaVersion: CDMVersion): Json {
	return json
}
