/*
 * Defines a device observation entity that holds a list of impedance channel values, several
 * optional references and the audit fields it passes to CDMDeviceObservation. Values reach JSON
 * through toJson and Java serialisation through writeReplace. Two parsers bring them back:
 * fromJson goes through the general CDM.fromJson dispatcher and then narrows the result to this
 * class, while fromJsonStrict checks the persisted schema, passes the map through updateJson and
 * then reads each field itself. Equality and hashing cover every field plus the schema.
 */
package com.privario.cdm

/**
 * channels defaults to an empty list when the argument is omitted, but an explicit null is kept.
 * The device, time, owner and audit arguments go to the superclass, and id is overridden here.
 */
open class CDMCIImpedancesObservation(
    val channels: List<CDMValue<CDMCIImpedance>>? = DEFAULT_CHANNELS,
    val refElectrodeFlagging: CDMOwnedIdentifier<CDMCIElectrodesFlaggingState>? = null,
    val resultType: CDMEnumValue<CDMCIImpedancesObservationResult>? = null,
    val implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = null,
    refDevice: CDMRootIdentifier<CDMDevice>? = null,
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMCIImpedancesObservation>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
) : CDMDeviceObservation(
    refDevice,
    dateTime,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {
    /**
     * These are the JSON field names that toJson writes; fromJsonStrict spells the same names as
     * literals, so any rename must be made in both places.
     */
    object Key {
        const val CHANNELS = "channels"
        const val REF_ELECTRODE_FLAGGING = "ref_ElectrodeFlagging"
        const val RESULT_TYPE = "resultType"
        const val IMPLANT_FAMILY = "implantFamily"
        const val REF_DEVICE = "ref_Device"
        const val DATE_TIME = "dateTime"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * The schema is the shared companion SCHEMA, so every instance built by this class carries
     * version 1.1, whatever version it was parsed from.
     */
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a base instance, even
        // when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMCIImpedancesObservation

        if (channels != other.channels) return false
        if (refElectrodeFlagging != other.refElectrodeFlagging) return false
        if (resultType != other.resultType) return false
        if (implantFamily != other.implantFamily) return false
        if (refDevice != other.refDevice) return false
        if (dateTime != other.dateTime) return false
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
     * Hashes the same fields in the same order as equals, with null counting as 0, so equal
     * objects give equal hashes; if every nullable field is null, result stays 0 until dateTime is
     * mixed in.
     */
    override fun hashCode(): Int {
        var result = channels?.hashCode() ?: 0
        result = 31 * result + (refElectrodeFlagging?.hashCode() ?: 0)
        result = 31 * result + (resultType?.hashCode() ?: 0)
        result = 31 * result + (implantFamily?.hashCode() ?: 0)
        result = 31 * result + (refDevice?.hashCode() ?: 0)
        result = 31 * result + dateTime.hashCode()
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
     * Null fields are written as keys with null values rather than left out, and channels is
     * converted element by element.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.CHANNELS to channels?.map { it.toJson() },
        Key.REF_ELECTRODE_FLAGGING to refElectrodeFlagging?.toJson(),
        Key.RESULT_TYPE to resultType?.toJson(),
        Key.IMPLANT_FAMILY to implantFamily?.toJson(),
        Key.REF_DEVICE to refDevice?.toJson(),
        Key.DATE_TIME to dateTime.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    // Java serialisation stores the object as its raw JSON string.
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIImpedancesObservation")

    companion object {
        private const val serialVersionUID = 1L
        val DEFAULT_CHANNELS = emptyList<CDMValue<CDMCIImpedance>>()
        val SCHEMA = CDMSchemaFor<CDMCIImpedancesObservation>("Privario", "Clinical Observation.Device.CI Impedances", "1.1")
    }
}

/**
 * A value that CDM.fromJson decodes as some other class is turned into Unrecognised, with
 * IncompatibleSchema holding the found schema and this class's SCHEMA.
 */
fun CDMCIImpedancesObservation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMCIImpedancesObservation> {
    return CDM.fromJson(json).flatMap { value ->
        val narrowed = value as? CDMCIImpedancesObservation
        narrowed?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(value.schema,
                CDMCIImpedancesObservation.SCHEMA))
    }
}

fun CDMCIImpedancesObservation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMCIImpedancesObservation> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val currentSchemaVersion = CDMVersion.parse(SCHEMA.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
            // Only the schema name and class are matched here; versions are checked separately
            // below.
            val sameSchema = persistedSchema.schema == SCHEMA.schema &&
                persistedSchema.`class` == SCHEMA.`class`

            // Accept only the same schema with a major version not newer than the current one
            if (persistedSchemaVersion != null && currentSchemaVersion != null && sameSchema &&
                persistedSchemaVersion.major <= currentSchemaVersion.major) {
                // With the current version 1.1, a persisted 1.0 or 1.7 is accepted because both
                // have major 1, while 2.0 is rejected.
                Recognised(updateJson(json, persistedSchemaVersion))
            } else {
                // This branch is also taken when either version string fails to parse to a
                // CDMVersion.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
            }
        }
        .flatMap { updatedJson ->
            updatedJson.parseJsonCdmValue {
                // A missing array leaves channels null rather than DEFAULT_CHANNELS, because null
                // is passed explicitly. Each null entry inside the array becomes Recognised(null)
                // instead of being parsed.
                val channels = tryLookupOptionalObjectArray("channels")
                    ?.map { (it?.let { CDMCIImpedance.fromJson(it) } ?: Recognised(null)) }

                val refElectrodeFlagging = tryLookupOptionalElement("ref_ElectrodeFlagging")
                    ?.let(CDMOwnedIdentifier.Companion::fromJson)

                val resultType = tryLookupOptionalElement("resultType")
                    ?.let(CDMCIImpedancesObservationResult.Companion::fromJson)

                val implantFamily = tryLookupOptionalElement("implantFamily")
                    ?.let(CDMPrivarioImplantFamily.Companion::fromJson)

                val refDevice = tryLookupOptionalElement("ref_Device")
                    ?.let(CDMRootIdentifier.Companion::fromJson)

                // dateTime, belongsTo and _id use the non-optional lookup because their
                // constructor parameters are non-nullable; the other fields use the optional
                // lookups.
                val dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime"))

                val belongsTo = CDMRootIdentifier.fromJson(
                    tryLookupElement("belongsTo"))

                val id = CDMRootIdentifier.fromJson(
                    tryLookupElement("_id"))

                val rev = tryLookupOptionalElement("_rev")
                    ?.let(String.Companion::fromJson)

                // The audit fields are read with the object lookup, unlike the other optional
                // fields, which use the element lookup.
                val lastModified = tryLookupOptionalObject("lastModified")
                    ?.let(CDMAuditData.Companion::fromJson)

                val originator = tryLookupOptionalObject("originator")
                    ?.let(CDMAuditData.Companion::fromJson)

                val documentState = tryLookupOptionalElement("documentState")
                    ?.let(CDMDocumentState.Companion::fromJson)

                // The persisted schema field is never read, so the result always gets the current
                // SCHEMA.
                CDMCIImpedancesObservation(
                    channels, refElectrodeFlagging, resultType, implantFamily, refDevice,
                    dateTime, belongsTo, id,
                    rev, lastModified, originator, documentState
                )
            }
        }
}

/**
 * Runs between the schema check and field parsing. It currently returns the map unchanged for
 * every version, so the major-version check is the only thing that stands between old documents
 * and parsing.
 */
fun CDMCIImpedancesObservation.Companion.updateJson(json: Map<String, Any?>,
                                                    fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}

/**
 * Builds a new instance whose parameters default to this object's current values; schema is not a
 * parameter because it always comes from the companion.
 */
fun CDMCIImpedancesObservation.copy(
    channels: List<CDMValue<out CDMCIImpedance>>? = this.channels,
    refElectrodeFlagging: CDMOwnedIdentifier<out CDMCIElectrodesFlaggingState>? = this.refElectrodeFlagging,
    resultType: CDMEnumValue<out CDMCIImpedancesObservationResult>? = this.resultType,
    implantFamily: CDMEnumValue<out CDMPrivarioImplantFamily>? = this.implantFamily,
    refDevice: CDMRootIdentifier<out CDMDevice>? = this.refDevice,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMCIImpedancesObservation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMCIImpedancesObservation {
    // The arguments are positional and must follow the constructor's parameter order exactly.
    return CDMCIImpedancesObservation(channels, refElectrodeFlagging,
        resultType, implantFamily, refDevice, dateTime, belongsTo, id, rev,
        lastModified, originator, documentState)
}
