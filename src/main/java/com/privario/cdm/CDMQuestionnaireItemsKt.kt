/*
 * Rebuilds CDMQuestionnaireItems from a JSON map, and copies instances while keeping their runtime
 * subtype. fromJson passes the map to the generic CDM.fromJson and narrows the result to this
 * type. fromJsonStrict first checks the stored schema against SCHEMA, then runs the map through
 * updateJson, and finally builds the object field by field inside parseJsonCdmValue. The copy
 * extension looks at the runtime type and delegates to the section or questionnaire copy, so a
 * copy keeps the subclass and its extra fields.
 */
package com.privario.cdm

fun CDMQuestionnaireItems.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMQuestionnaireItems> =
    CDM.fromJson(json).flatMap {
        // If the decoded entity is another type, or is this type but asCDMValue gives null, the
        // result is Unrecognised, carrying the original json and both schemas.
        when (it) {
            is CDMQuestionnaireItems -> it.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, CDMQuestionnaireItems.SCHEMA)
            )

            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, CDMQuestionnaireItems.SCHEMA)
            )
        }
    }

fun CDMQuestionnaireItems.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMQuestionnaireItems> =
    tryGetSchema(json)
        .flatMap { schema ->
            val untypedCompatibleSchema = CDMQuestionnaireItems.SCHEMA
            // Both version strings are parsed; if either one fails to parse and gives null, the
            // flow falls to the Unrecognised branch below.
            val compatibleVersion = untypedCompatibleSchema.version.let(CDMVersion.Companion::parse)
            val persistedVersion = schema.version.let(CDMVersion.Companion::parse)
            // The schema name and class must match exactly; the version is checked separately.
            val schemaCompatible = schema.schema == untypedCompatibleSchema.schema &&
                    schema.`class` == untypedCompatibleSchema.`class`

            when {
                // Only the major parts are compared, and any minor difference is ignored: a
                // persisted major of 1 against a compatible major of 1 is accepted, while a
                // persisted major of 2 is rejected as IncompatibleSchema.
                persistedVersion != null && compatibleVersion != null && schemaCompatible &&
                        persistedVersion.major <= compatibleVersion.major ->
                    Recognised(updateJson(json, persistedVersion))
                else -> Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(schema, untypedCompatibleSchema)
                )
            }
        }.flatMap { compatibleJson ->
            parseJsonCdmValue(compatibleJson) {
                // Arguments are positional in constructor order (refItems, name, refNameMedia,
                // belongsTo, id, rev, lastModified, originator, documentState), so reordering them
                // misassigns fields. Only belongsTo and id use the required lookup; any other key
                // that is absent becomes null.
                CDMQuestionnaireItems(
                    tryLookupOptionalElementArray(
                        this,
                        CDMQuestionnaireItems.Key.REF_ITEMS
                    )?.map {
                        // Each array element is parsed on its own, and the list keeps the order of
                        // the JSON array.
                        CDMOwnedIdentifier.fromJson(it)
                    },
                    tryLookupOptionalObject(
                        this,
                        CDMQuestionnaireItems.Key.NAME
                    )?.let {
                        // Name, lastModified and originator are looked up as objects, while the
                        // other optional fields are looked up as plain elements.
                        CDMString.fromJson(it)
                    },
                    tryLookupOptionalElement(
                        this,
                        CDMQuestionnaireItems.Key.REF_NAME_MEDIA
                    )?.let { it ->
                        CDMOwnedIdentifier.fromJson(it)
                    },
                    CDMRootIdentifier.fromJson(
                        tryLookupElement(
                            this,
                            CDMQuestionnaireItems.Key.BELONGS_TO
                        )
                    ),
                    CDMRootIdentifier.fromJson(
                        tryLookupElement(
                            this,
                            CDMQuestionnaireItems.Key.ID
                        )
                    ),
                    tryLookupOptionalElement(this, CDMQuestionnaireItems.Key.REV)
                        ?.let {
                            String.fromJson(
                                it
                            )
                        },
                    tryLookupOptionalObject(
                        this,
                        CDMQuestionnaireItems.Key.LAST_MODIFIED
                    )?.let { it ->
                        CDMAuditData.fromJson(it)
                    },
                    tryLookupOptionalObject(
                        this,
                        CDMQuestionnaireItems.Key.ORIGINATOR
                    )?.let { it ->
                        CDMAuditData.fromJson(it)
                    },
                    tryLookupOptionalElement(
                        this,
                        CDMQuestionnaireItems.Key.DOCUMENT_STATE
                    )?.let {
                        CDMDocumentState.fromJson(it)
                    }
                )
            }
        }

/**
 * Returns the map unchanged for every fromSchemaVersion, so accepted older majors are parsed with
 * the current keys.
 */
fun CDMQuestionnaireItems.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json

fun CDMQuestionnaireItems.copy(
    refItems: List<CDMOwnedIdentifier<CDMQuestionnaireElement>>? = this.refItems,
    name: CDMValue<CDMString>? = this.name,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = this.refNameMedia,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMQuestionnaireItems> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionnaireItems = when {
    // Delegates to the section's own copy, keeping its detailText and refDetailMedia and passing
    // on the requested values; the id is re-typed through id.value.toCdmIdentifier().
    this is CDMQuestionnaireSection -> copy(
        detailText,
        refDetailMedia,
        refItems,
        name,
        refNameMedia,
        belongsTo,
        id.value.toCdmIdentifier(),
        rev,
        lastModified,
        originator,
        documentState
    )

    // A questionnaire is copied with its own copy in the same way, re-typing the id, so the result
    // remains a CDMQuestionnaire.
    this is CDMQuestionnaire -> copy(
        refItems,
        name,
        refNameMedia,
        belongsTo,
        id.value.toCdmIdentifier(),
        rev,
        lastModified,
        originator,
        documentState
    )

    else -> CDMQuestionnaireItems(
        refItems,
        name,
        refNameMedia,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )
}
