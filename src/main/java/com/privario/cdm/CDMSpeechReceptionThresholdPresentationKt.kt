/*
 * Turns JSON maps back into speech reception threshold presentations, and copies them. fromJson
 * hands the map to the generic CDM decoder and keeps the result only if it is this type.
 * fromJsonStrict first reads the schema from the map and checks its namespace, name and major
 * version against SCHEMA. It then passes the map through updateJson and reads each field by its
 * Key constant. copy rebuilds an instance through the constructor, so the schema of a copy is
 * always SCHEMA.
 */
package com.privario.cdm

fun CDMSpeechReceptionThresholdPresentation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSpeechReceptionThresholdPresentation> =
        flatMap(
                CDM.fromJson(json)
        ) { typedEntity ->
            val safeAsOpt = (typedEntity as? CDMSpeechReceptionThresholdPresentation)?.let { entity -> entity.asCDMValue }
            // The safe cast yields null when the decoded entity is some other typed entity; that
            // case becomes Unrecognised, which keeps the original map and both schemas.
            if (safeAsOpt != null) {
                safeAsOpt
            }
            else {
                Unrecognised(CDMUnrecognisedEntity(json),  IncompatibleSchema(typedEntity.schema,SCHEMA))
            }
        }

fun CDMSpeechReceptionThresholdPresentation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSpeechReceptionThresholdPresentation> =
        flatMap(
            flatMap(
                tryGetSchema(json)
            ) { schema ->
                val entitySchema = SCHEMA
                val entityVersion = CDMVersion.parse(entitySchema.version)
                val persistedVersion = CDMVersion.parse(schema.version)
                val namespaceEqual = schema.schema == entitySchema.schema
                val nameEqual = schema.`class` == entitySchema.`class`
                // The map is rejected if either version string fails to parse, if the namespace or
                // name differs, or if the persisted major version is newer. For example, against
                // entity version 1.0 a persisted 1.3 is accepted and 2.0 is not.
                if( persistedVersion != null &&
                    entityVersion != null &&
                    ( namespaceEqual && nameEqual ) &&
                    persistedVersion.major <= entityVersion.major )
                {
                    // Migration runs before any field is read, so field parsing always sees the
                    // map in its updated form.
                    Recognised(updateJson(json, persistedVersion))
                }
                else {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, entitySchema))
                }
            }
        ) { versionCompatibleJson ->
            parseJsonCdmValue(versionCompatibleJson) {
                val presentedValue = String.fromJson(tryLookupElement( this, CDMSpeechReceptionThresholdPresentation.Key.PRESENTED_VALUE))
                // Optional keys go through tryLookupOptionalElement, and a null lookup result
                // stays null without reaching String.fromJson or CDMDateTime.fromJson.
                val responseValue = tryLookupOptionalElement( this, CDMSpeechReceptionThresholdPresentation.Key.RESPONSE_VALUE)?.let { value -> String.fromJson(value) }
                val responseDateTime = tryLookupOptionalElement( this, CDMSpeechReceptionThresholdPresentation.Key.RESPONSE_DATE_TIME)?.let { value -> CDMDateTime.fromJson(value) }
                val percentScore = Int.fromJson(tryLookupElement( this, CDMSpeechReceptionThresholdPresentation.Key.PERCENT_SCORE))
                val snr_mB = Int.fromJson(tryLookupElement( this, CDMSpeechReceptionThresholdPresentation.Key.SNR_M_B))

                // No schema argument is passed, so the constructed entity takes SCHEMA, not the
                // schema stored in the map.
                CDMSpeechReceptionThresholdPresentation(
                    presentedValue = presentedValue,
                    responseValue = responseValue,
                    responseDateTime = responseDateTime,
                    percentScore = percentScore,
                    snr_mB = snr_mB
                )
            }
        }

/**
 * Creates a copy of this Privario.SpeechReceptionThresholdPresentation CDMSpeechReceptionThresholdPresentation with the given fields assigned to the new values
 */
fun CDMSpeechReceptionThresholdPresentation.copy(presentedValue: String = this.presentedValue,
                                                    responseValue: String? = this.responseValue,
                                                    responseDateTime: CDMDateTime? = this.responseDateTime,
                                                    percentScore: Int = this.percentScore,
                                                    snr_mB: Int = this.snr_mB): CDMSpeechReceptionThresholdPresentation =
    CDMSpeechReceptionThresholdPresentation(presentedValue, responseValue, responseDateTime, percentScore, snr_mB)

fun CDMSpeechReceptionThresholdPresentation.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    /** Typed-entity version migration not required, so we return the persisted json unchanged. */
    return json
}
