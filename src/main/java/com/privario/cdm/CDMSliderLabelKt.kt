package com.privario.cdm

fun CDMSliderLabel.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSliderLabel> {
    // Defers to the generic CDM parser. Any entity it returns that is not a CDMSliderLabel becomes
    // Unrecognised, with the entity's schema reported against SCHEMA.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMSliderLabel)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMSliderLabel.SCHEMA)
            )
    }
}

fun CDMSliderLabel.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSliderLabel> {
    return json.tryGetSchema()
        .flatMap { incomingSchema ->
            val recognisedSchema = CDMSliderLabel.SCHEMA
            val recognisedVersion = CDMVersion.parse(recognisedSchema.version)
            val incomingVersion = CDMVersion.parse(incomingSchema.version)

            val isCompatibleFormat = incomingSchema.schema == recognisedSchema.schema &&
                incomingSchema.`class` == recognisedSchema.`class`

            // If either version string fails to parse, the data is Unrecognised rather than
            // guessed at.
            if (
                incomingVersion != null
                && recognisedVersion != null
                && isCompatibleFormat
                && incomingVersion.major <= recognisedVersion.major
            ) {
                Recognised(updateJson(json, incomingVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(
                        incomingSchema,
                        recognisedSchema
                    )
                )
            }
        }
        .flatMap { updatedJson ->
            parseJsonCdmValue(updatedJson) {
                // Absent keys leave the matching field null instead of failing the parse.
                CDMSliderLabel(
                    position = tryLookupOptionalElement(CDMSliderLabel.Key.POSITION)?.let { Int.fromJson(it) },
                    label = tryLookupOptionalObject(CDMSliderLabel.Key.LABEL)?.let { CDMString.fromJson(it) },
                )
            }
        }
}

// Migrator for converting a persisted format of CDMValue to the version compatible with
// the current definition of CDMSliderLabel
fun CDMSliderLabel.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migrations exist yet, so every accepted version is passed through unchanged.
    return when {
        else -> json
    }
}

/**
 * Creates an exact copy of a [CDMSliderLabel] but allows some values to be changed.
 * It should be noted that since the schema for matching classes should remain the same as the original,
 * the [schema] value is not allowed to change in this method to prevent a misleading schema
 * from being applied to updated versions of the class.
 */
fun CDMSliderLabel.copy(
    position: Int? = this.position,
    label: CDMValue<CDMString>? = this.label
): CDMSliderLabel {
    // The schema is not a parameter, so a copy always carries SCHEMA.
    return CDMSliderLabel(
        position = position,
        label = label
    )
}
