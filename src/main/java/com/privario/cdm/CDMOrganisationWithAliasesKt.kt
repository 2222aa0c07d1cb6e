/*
 * Extension functions to copy, upgrade and parse CDMOrganisationWithAliases JSON. fromJson hands
 * the JSON to the general CDM.fromJson and keeps the result only if it is this type.
 * fromJsonStrict checks the stored schema itself, passes compatible JSON through updateJson and
 * then builds the object key by key. Both return a CDMValue that is either Recognised or
 * Unrecognised, with an IncompatibleSchema reason when the schema does not fit.
 */
package com.privario.cdm

//region CDMOrganisationWithAliases copy
fun CDMOrganisationWithAliases.copy(entity: CDMValue<CDMOrganisation>? = this.entity,
                                    refs: List<CDMValue<CDMOrganisationRef>>? = this.refs)
        : CDMOrganisationWithAliases = CDMOrganisationWithAliases(entity = entity,
        refs = refs)
//endregion

//region CDMOrganisationWithAliases updateJson
fun CDMOrganisationWithAliases.Companion.updateJson(
json: JsonObject,
@Suppress("UNUSED_PARAMETER") fromSchemaVersion: CDMVersion
): JsonObject = json
//endregion

//region CDMOrganisationWithAliases fromJson (nullable)
fun CDMOrganisationWithAliases.Companion.fromJson(json: JsonObject): CDMValue<CDMOrganisationWithAliases> =
        CDM.fromJson(json).flatMap { cdm: CDMTypedEntity ->
            (cdm as? CDMOrganisationWithAliases)
                    ?.getAsCDMValue()
                    // Type did not match
                    ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(cdm.schema, SCHEMA))
        }
//endregion

//region CDMOrganisationWithAliases fromJsonStrict (nullable)
fun CDMOrganisationWithAliases.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMOrganisationWithAliases> =
        json.tryGetSchema()
                .flatMap { persistedSchema ->
                    val classSchema = SCHEMA
                    // Either version may fail to parse; a null for either one sends the document
                    // down the Unrecognised branch.
                    val classVersion = CDMVersion.parse(classSchema.version)
                    val persistedVersion = CDMVersion.parse(persistedSchema.version)
                    // Both the schema owner name and the class name must match; a version match
                    // alone is not enough.
                    val schemaMatched = persistedSchema.schema == classSchema.schema &&
                            persistedSchema.`class` == classSchema.`class`
                    // Only the major part is compared, so against class version 1.0 a persisted
                    // major of 1 or lower passes and a major of 2 is rejected.
                    if (persistedVersion != null && classVersion != null && schemaMatched &&
                            persistedVersion.major <= classVersion.major)
                    // The persisted version is compatible with the class schema version
                        Recognised(CDMOrganisationWithAliases.updateJson(json = json,
                                fromSchemaVersion = persistedVersion))
                    else
                        Unrecognised(CDMUnrecognisedEntity(json),
                                IncompatibleSchema(persistedSchema, classSchema))
                }
                // Parse the JSON
                .flatMap { parseJsonCdmValue(json = it) {
                    // A missing entity or refs key leaves that property null; refs then becomes
                    // null rather than DEFAULT_REFS.
                    CDMOrganisationWithAliases(
                            entity = tryLookupOptionalObject(CDMOrganisationWithAliases.Key.ENTITY)
                                    ?.let(CDMOrganisation.Companion::fromJson),
                            refs = tryLookupOptionalObjectArray(CDMOrganisationWithAliases.Key.REFS)
                                    ?.map {
                                        // A null entry in the refs array becomes Recognised(null)
                                        // instead of failing the parse, so the list keeps one
                                        // element per array slot.
                                        it?.let(CDMOrganisationRef.Companion::fromJson)
                                                ?: Recognised(null)
                                    }
                    )
                } }
//endregion
