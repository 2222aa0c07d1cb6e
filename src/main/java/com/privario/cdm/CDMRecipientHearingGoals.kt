/*
 * Models a hearing-goals record that holds one optional minutes goal and is owned by another
 * entity, with value equality, a JSON map form and Java serialisation through a JSON string
 * wrapper. Extension functions add a copy with per-field overrides and two readers. The lenient
 * reader decodes through the generic CDM.fromJson and then narrows the result to this type. The
 * strict reader first checks the persisted schema name, class and major version, passes accepted
 * JSON through updateJson, and then builds the entity field by field using the same Key constants
 * that toJson writes.
 */
package com.privario.cdm

/**
 * The id property is re-declared below so that it carries this concrete identifier type, while the
 * remaining ownership, revision, audit and state values go to CDMOwnedEntity.
 */
class CDMRecipientHearingGoals(
    val timeInSpeechGoalMinutes: Int? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMRecipientHearingGoals>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
    ) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    /** The [id] for this type of Entity */
    override val id: CDMRootIdentifier<CDMRecipientHearingGoals> = id

    /** The [schema] for this type of Entity */
    override val schema: CDMSchemaFor<CDMRecipientHearingGoals> = SCHEMA

    /**
     * Two instances are equal only when every field matches, schema included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This single check rejects both null and instances of any subclass.
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientHearingGoals

        if (timeInSpeechGoalMinutes != other.timeInSpeechGoalMinutes) return false

        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Mixes the same fields as equals, in the same order, so equal objects hash alike. A null
     * optional field adds 0 before the next multiply by 31, and a null minutes goal starts the
     * result at 0.
     */
    override fun hashCode(): Int {
        var result = timeInSpeechGoalMinutes.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Nested values are converted through their own toJson. A null optional field is kept as a key
     * mapped to null rather than being left out.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.TIME_IN_SPEECH_GOAL_MINUTES to timeInSpeechGoalMinutes,
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /** Only used for Serialisable conversion */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMRecipientHearingGoals")

    /** Constants used in JSON mapping */
    object Key {
        const val TIME_IN_SPEECH_GOAL_MINUTES = "timeInSpeechGoalMinutes"
        const val BELONGS_TO = "belongsTo"
        // The JSON names for id and rev differ from the property names, and fromJsonStrict reads
        // these same constants, so renaming one changes both writing and reading.
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }


    companion object {

        /**
         * SCHEMA can refer to the private constants declared below it because const vals are
         * inlined at compile time, so declaration order does not matter here.
         */
        val SCHEMA: CDMSchemaFor<CDMRecipientHearingGoals> = CDMSchemaFor("Privario", EntityTypeName, EntityVersion)


        /** The version of this schema */
        private const val EntityVersion = "1.0"

        /** The type name of this entity */
        private const val EntityTypeName = "Recipient Hearing Goals"

        /** The version number for Java Serializable */
        private const val serialVersionUID: Long = 1L

    }
}

/**
 * Every parameter defaults to the current value, so callers override only what changes. The schema
 * is not a parameter because each instance always uses SCHEMA.
 */
fun CDMRecipientHearingGoals.copy(
    timeInSpeechGoalMinutes: Int? =  this.timeInSpeechGoalMinutes,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> =  this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientHearingGoals> =  this.id,
    rev: String? =  this.rev,
    lastModified: CDMValue<CDMAuditData>? =  this.lastModified,
    originator: CDMValue<CDMAuditData>? =  this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? =  this.documentState
) : CDMRecipientHearingGoals = CDMRecipientHearingGoals(
    timeInSpeechGoalMinutes,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
    )


/** Convenient factory constructor for [CDMRecipientHearingGoals] */
fun CDMRecipientHearingGoals.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientHearingGoals> =
    CDM.fromJson(json).flatMap {
        // The generic decoder may return any entity type, so anything other than this class is
        // reported as Unrecognised with a schema mismatch.
        when (it) {
            is CDMRecipientHearingGoals -> when (val result = it.asCDMValue) {
                // A null from asCDMValue gets the same Unrecognised result as a wrong type.
                null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMRecipientHearingGoals.SCHEMA))
                else -> result
            }
            else ->
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMRecipientHearingGoals.SCHEMA))
        }
    }



/** Strict factory method for [CDMRecipientHearingGoals] JSON, checking the persisted schema first */
fun CDMRecipientHearingGoals.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRecipientHearingGoals> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMRecipientHearingGoals.SCHEMA
        // If either version string fails to parse, the check below fails and the JSON is reported
        // as Unrecognised.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Same entity type and a major version not newer than the current one
        val sameEntity = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // For example, a persisted "1.0" against the current "1.0" gives 1 ≤ 1 and is accepted. A
        // persisted "0.x" is also accepted and passed to updateJson with its version, while a
        // persisted "2.0" is rejected.
        if (persistedVersion != null && currentVersion != null && sameEntity && persistedVersion.major <= currentVersion.major) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // belongsTo and id are read with required lookups. The other fields use optional
            // lookups and stay null when their keys are absent.
            CDMRecipientHearingGoals(
                timeInSpeechGoalMinutes = it.tryLookupOptionalElement(CDMRecipientHearingGoals.Key.TIME_IN_SPEECH_GOAL_MINUTES)?.let { Int.fromJson(it) },
                belongsTo = CDMRootIdentifier.fromJson(it.tryLookupElement(CDMRecipientHearingGoals.Key.BELONGS_TO)),
                id = CDMRootIdentifier.fromJson(it.tryLookupElement(CDMRecipientHearingGoals.Key.ID)),
                rev = it.tryLookupOptionalElement(CDMRecipientHearingGoals.Key.REV)?.let { String.fromJson(it) },
                lastModified = it.tryLookupOptionalObject(CDMRecipientHearingGoals.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                originator = it.tryLookupOptionalObject(CDMRecipientHearingGoals.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                documentState = it.tryLookupOptionalElement(CDMRecipientHearingGoals.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/** Updates the JSON based on the jsonMap base on its current version to migrate to the latest version */
@Suppress("unused")
fun CDMRecipientHearingGoals.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion) : Map<String, Any?> =
    json
