/*
 * Builds and parses CDMOrganisationOrganisationRelationship values outside the class. It offers a
 * copy with per-field overrides, a lenient parse that goes through the general CDM parser, and a
 * strict parse that reads the fields itself. In the strict path the json's schema is read and
 * compared with the class's SCHEMA, and a compatible map is passed through updateJson before any
 * field is read into a new instance. A schema mismatch in either parse produces an Unrecognised
 * value that wraps the original json together with an IncompatibleSchema naming both schemas.
 */
@file:JvmName("CDMOrganisationOrganisationRelationshipKt")

package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so a call that names only rev gives a
 * new instance with every other field taken from the receiver; the receiver itself is not
 * modified.
 */
fun CDMOrganisationOrganisationRelationship.copy(refSource: CDMRootIdentifier<CDMOrganisation> = this.refSource,
                                                 refTarget: CDMRootIdentifier<CDMOrganisation> = this.refTarget,
                                                 relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
                                                 id: CDMRelationshipIdentifier<CDMOrganisationOrganisationRelationship> = this.id,
                                                 rev: String? = this.rev,
                                                 lastModified: CDMValue<CDMAuditData>? = this.lastModified,
                                                 originator: CDMValue<CDMAuditData>? = this.originator,
                                                 documentState: CDMEnumValue<CDMDocumentState>? = this.documentState) = CDMOrganisationOrganisationRelationship(refSource = refSource,
                                                                                                                                                                 refTarget = refTarget,
                                                                                                                                                                 relationshipRoles = relationshipRoles,
                                                                                                                                                                 id = id,
                                                                                                                                                                 rev = rev,
                                                                                                                                                                 lastModified = lastModified,
                                                                                                                                                                 originator = originator,
                                                                                                                                                                 documentState = documentState)
/**
 * Lets CDM.fromJson decide the type from the json, then keeps the result only if it is this class.
 * Json describing any other CDM type becomes Unrecognised with an IncompatibleSchema built from
 * the parsed object's schema and this class's SCHEMA.
 */
fun CDMOrganisationOrganisationRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMOrganisationOrganisationRelationship>
{
    return CDM.fromJson(json)
            .flatMap { cdm ->
                (cdm as? CDMOrganisationOrganisationRelationship)?.asCDMValue
                        ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(cdm.schema, CDMOrganisationOrganisationRelationship.SCHEMA))
            }
}

/**
 * Unlike fromJson, this parse does not dispatch on type through CDM.fromJson; it checks the
 * declared schema against SCHEMA and then reads each field by key.
 */
fun CDMOrganisationOrganisationRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMOrganisationOrganisationRelationship>
{
    return json
            .tryGetSchema()
            .flatMap { sourceSchema ->
                val targetSchema = CDMOrganisationOrganisationRelationship.SCHEMA
                // The schema name and the class must both match exactly, so a compatible version
                // alone is not enough to accept the json.
                val sourceFullySpecified = sourceSchema.schema == targetSchema.schema && sourceSchema.`class` == targetSchema.`class`
                // The check passes only when both version strings parse and the source major is
                // not above the target major; minor versions are not compared. For example,
                // against a target major of 1, sources 1.5 and 0.9 pass while 2.0 fails, and an
                // unparsable version on either side gives false.
                val versionCompatible = CDMVersion.parse(sourceSchema.version)?.let { sourceVersion ->
                    CDMVersion.parse(targetSchema.version)?.let { targetVersion ->
                        sourceFullySpecified && sourceVersion.major <= targetVersion.major
                    }
                } ?: false

                // The !! cannot throw here, because versionCompatible is true only when this same
                // version string was parsed successfully above.
                if (versionCompatible) Recognised(CDMOrganisationOrganisationRelationship.updateJson(json, CDMVersion.parse(sourceSchema.version)!!))
                else Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(sourceSchema, targetSchema))
            }
            .flatMap { json ->
                json.parseJsonCdmValue {
                    // ref_Source, ref_Target and _id use required lookups. _rev, lastModified,
                    // originator and documentState use optional lookups, and a null result from
                    // those leaves the matching field null.
                    val refSource = CDMRootIdentifier.fromJson(it.tryLookupElement("ref_Source"))
                    val refTarget = CDMRootIdentifier.fromJson(it.tryLookupElement("ref_Target"))
                    // A null entry in the relationshipRoles array is kept as Recognised(null)
                    // rather than dropped, so the list keeps the length and positions of the json
                    // array.
                    val relationshipRoles = it.tryLookupObjectArray("relationshipRoles").map { cdm -> cdm?.let { CDMRelationshipRole.fromJson(cdm) } ?: Recognised(null) }
                    val id = CDMRelationshipIdentifier.fromJson(it.tryLookupElement("_id"))
                    val rev = it.tryLookupOptionalElement("_rev")?.let { cdm -> String.fromJson(cdm) }
                    val lastModified = it.tryLookupOptionalObject("lastModified")?.let { cdm -> CDMAuditData.fromJson(cdm) }
                    val originator = it.tryLookupOptionalObject("originator")?.let { cdm -> CDMAuditData.fromJson(cdm) }
                    val documentState = it.tryLookupOptionalElement("documentState")?.let { cdm -> CDMDocumentState.fromJson(cdm) }

                    CDMOrganisationOrganisationRelationship(refSource = refSource,
                                                            refTarget = refTarget,
                                                            relationshipRoles = relationshipRoles,
                                                            id = id,
                                                            rev = rev,
                                                            lastModified = lastModified,
                                                            originator = originator,
                                                            documentState = documentState)
                }
            }
}

fun CDMOrganisationOrganisationRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?>
{
    // No migration is needed between the known versions, so the json is returned unchanged
    return json
}
