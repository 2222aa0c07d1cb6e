/*
 * Holds a country's settings as an owned document: an optional age threshold plus the belongsTo,
 * id, revision, audit and document-state fields passed to CDMOwnedEntity. toJson turns an instance
 * into a map keyed by the Key constants, and writeReplace wraps that map as raw JSON text for Java
 * serialisation. fromJsonStrict reads such a map back: it checks the persisted schema and major
 * version, passes the map through updateJson, then builds the object field by field. fromJson
 * instead decodes through the generic CDM.fromJson and accepts the result only if it is a
 * CDMCountrySettings.
 */
package com.privario.cdm

/**
 * Country specific settings
 *
 * Version 1.0
 *
 * @property genericConsentAgeThreshold Age that threshold under which we can access generic consent
 */
open class CDMCountrySettings(

    val genericConsentAgeThreshold: Int? = null,

    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,

    override val id: CDMRootIdentifier<CDMCountrySettings>,

    rev: String? = null,

    lastModified: CDMValue<CDMAuditData>? = null,

    originator: CDMValue<CDMAuditData>? = null,

    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Every instance returns the one shared companion SCHEMA, so the schema comparison in equals
     * only differs if a subclass overrides this getter.
     */
    override val schema: CDMSchemaFor<CDMCountrySettings> get() = SCHEMA

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance
     * even when all the compared fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMCountrySettings
        if (genericConsentAgeThreshold != other.genericConsentAgeThreshold) return false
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
     * Mixes the same fields in the same order as equals, with null counting as 0, so objects that
     * are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = genericConsentAgeThreshold?.hashCode() ?: 0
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
     * Null optional fields still appear as keys mapped to null rather than being left out, and
     * nested values are written through their own toJson.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(
            Key.GENERIC_CONSENT_AGE_THRESHOLD to genericConsentAgeThreshold?.let({ it })
            ,
            Key.BELONGS_TO to belongsTo.let { it.toJson() }
            ,
            Key.ID to id.let { it.toJson() }
            ,
            Key.REV to rev?.let({ it })
            ,
            Key.LAST_MODIFIED to lastModified?.let { it.toJson() }
            ,
            Key.ORIGINATOR to originator?.let { it.toJson() }
            ,
            Key.DOCUMENT_STATE to documentState?.let { it.toJson() }
            ,
            Key.SCHEMA to schema.let { it.toJson() }
        
        )

    /**
     * Field names shared by toJson and fromJsonStrict, so renaming one changes both the written
     * and the read format.
     */
    object Key {

        const val GENERIC_CONSENT_AGE_THRESHOLD: String = "genericConsentAgeThreshold"
        const val BELONGS_TO: String = "belongsTo"
        const val ID: String = "_id"
        const val REV: String = "_rev"
        const val LAST_MODIFIED: String = "lastModified"
        const val ORIGINATOR: String = "originator"
        const val DOCUMENT_STATE: String = "documentState"
        const val SCHEMA: String = "schema"

    }

    /**
     * Java serialisation stores a CDMSerialised holding the JSON text and the class name, rather
     * than this object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMCountrySettings")

    companion object {

        private val serialVersionUID = 1L

        // The major part of this version caps which persisted documents fromJsonStrict accepts.
        val SCHEMA: CDMSchemaFor<CDMCountrySettings> = CDMSchemaFor("Privario", "Country Settings", "1.0")

    }

}

/**
 * Always constructs a plain CDMCountrySettings, so calling it on a subclass instance returns the
 * base type.
 */
fun CDMCountrySettings.copy(
    genericConsentAgeThreshold: Int? = this.genericConsentAgeThreshold,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMCountrySettings> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMCountrySettings =
    CDMCountrySettings(genericConsentAgeThreshold, belongsTo, id, rev, lastModified, originator, documentState)

fun CDMCountrySettings.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMCountrySettings> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMCountrySettings)?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMCountrySettings.SCHEMA)
            )
    }

fun CDMCountrySettings.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMCountrySettings> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMCountrySettings.SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Compares the schema and class names only, not the version.
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Only the same schema with a major version not newer than the current one can be read
        if (persistedVersion != null && currentVersion != null && sameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            // A persisted major version of 1 against the current major of 1 is accepted, whatever
            // the minor parts; a persisted major of 2 is rejected.
            Recognised(CDMCountrySettings.updateJson(json, persistedVersion))
        } else {
            // Also taken when either version string fails to parse.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // belongsTo and id are looked up as required elements; all other fields are optional,
            // and lastModified and originator are read as nested objects.
            CDMCountrySettings(
                genericConsentAgeThreshold = tryLookupOptionalElement(CDMCountrySettings.Key.GENERIC_CONSENT_AGE_THRESHOLD)
                    ?.let { Int.fromJson(it) },
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMCountrySettings.Key.BELONGS_TO)),
                id = CDMRootIdentifier.fromJson(tryLookupElement(CDMCountrySettings.Key.ID)),
                rev = tryLookupOptionalElement(CDMCountrySettings.Key.REV)?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject(CDMCountrySettings.Key.LAST_MODIFIED)
                    ?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject(CDMCountrySettings.Key.ORIGINATOR)
                    ?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement(CDMCountrySettings.Key.DOCUMENT_STATE)
                    ?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * Receives the persisted version but ignores it and returns the map unchanged, so every accepted
 * document is parsed exactly as stored.
 */
@Suppress("UNUSED_PARAMETER")
fun CDMCountrySettings.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
