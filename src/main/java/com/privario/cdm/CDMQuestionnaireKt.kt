/*
 * Turns JSON maps into questionnaire entities and copies existing ones. fromJson hands the map to
 * CDM.fromJson and keeps the result only when it is a CDMQuestionnaire. fromJsonStrict reads the
 * stored schema, checks its name, class and major version against CDMQuestionnaire.SCHEMA, and
 * passes the map through updateJson. Only then does it read the fields one by one. updateJson must
 * keep the field names that the parsing block looks up.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's value, so a caller names only the fields to change.
 * All other fields are taken from the original and passed to a new CDMQuestionnaire.
 */
fun CDMQuestionnaire.copy(refItems: List<CDMOwnedIdentifier<CDMQuestionnaireElement>>? = this.refItems,
                          name: CDMValue<CDMString>? = this.name,
                          refNameMedia: CDMOwnedIdentifier<CDMMedia>? = this.refNameMedia,
                          belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
                          id: CDMRootIdentifier<CDMQuestionnaire> = this.id,
                          rev: String? = this.rev,
                          lastModified: CDMValue<CDMAuditData>? = this.lastModified,
                          originator: CDMValue<CDMAuditData>? = this.originator,
                          documentState: CDMEnumValue<CDMDocumentState>? = this.documentState) = CDMQuestionnaire(refItems,
        name, refNameMedia,
        belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Any entity of another type that CDM.fromJson yields becomes Unrecognised. It keeps the raw json
 * and pairs the entity's own schema with the expected one, so the caller can see which type was
 * found.
 */
fun CDMQuestionnaire.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionnaire> {
    return CDM.fromJson(json).flatMap {
        when (it) {
            is CDMQuestionnaire -> it.asCDMValue
            else -> Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it.schema, CDMQuestionnaire.SCHEMA))
        }
    }
}

/**
 * The whole parse is chained with flatMap. The field-by-field parse runs on the map returned by
 * the schema check, not on the original json.
 */
fun CDMQuestionnaire.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionnaire> {
    return tryGetSchema(json).flatMap {
        val expectedSchema = this.SCHEMA

        val expectedSchemaVersion: CDMVersion? = CDMVersion.parse(expectedSchema.version)
        val actualSchemaVersion: CDMVersion? = CDMVersion.parse(it.version)

        val matches = it.schema == expectedSchema.schema
                && it.`class` == expectedSchema.`class`

        // Acceptance needs both version strings to parse, the schema and class to match, and the
        // stored major version to be no higher than the expected one. For example, a stored major
        // of 1 against an expected major of 2 is accepted, while 3 against 2 is rejected.
        when {
            actualSchemaVersion != null
            && expectedSchemaVersion != null
            && matches
            && actualSchemaVersion.major <= expectedSchemaVersion.major -> Recognised(
                    updateJson(json, actualSchemaVersion))
            else -> Unrecognised(CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it, expectedSchema))
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
    // Optional keys yield null when absent, and each present value is converted by its type's
    // fromJson. The JSON keys "ref_Items", "ref_NameMedia", "_id" and "_rev" differ from the
    // constructor's parameter names.
    val ref_Items = tryLookupOptionalElementArray("ref_Items")?.map { CDMOwnedIdentifier.fromJson(it) }
    val name = tryLookupOptionalObject("name")?.let { CDMString.fromJson(it) }
    val ref_NameMedia = tryLookupOptionalElement("ref_NameMedia")?.let { CDMOwnedIdentifier.fromJson(it) }
    // "belongsTo" and "_id" are looked up with tryLookupElement rather than the optional lookups,
    // so these two keys are required.
    val belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
    val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
    val rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
    val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
    val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
    val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
    CDMQuestionnaire(ref_Items, name, ref_NameMedia, belongsTo, id, rev, lastModified, originator, documentState)
}
}
}

/**
 * Receives the stored version, but returns the map as given whatever that version is.
 */
fun CDMQuestionnaire.Companion.updateJson(json: Map<String, Any?>,
                                          fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
