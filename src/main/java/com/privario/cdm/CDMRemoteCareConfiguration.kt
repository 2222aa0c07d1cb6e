/*
 * Holds one Remote Care program configuration entity: three optional Remote Care fields, plus the
 * common document fields passed up to CDMPrivarioProgramConfiguration, with the schema fixed to
 * SCHEMA. equals and hashCode cover the same ten values, so equal instances hash equally. toJson
 * writes each value under its name from Key. writeReplace routes Java serialisation through that
 * JSON map, so a field left out of toJson is lost on serialisation. The parsers in the companion
 * extensions read the same Key names back.
 */
package com.privario.cdm

/**
 * Privario Program Configuration - Remote Care
 * @property versionRequirements Remote Care Compatibility requirements.
 * @property refMinSPFirmware Defines the minimum Sound Processor Firmware version required for this version of Remote Care.
 * @property minNucleusSmartAppIosVersion Defines the minimum Nucleus SmartApp iOS version required for this version of Remote Care.
 */
class CDMRemoteCareConfiguration(versionRequirements: List<CDMValue<CDMRemoteCareCompatibility>>? = DEFAULT_VERSION_REQUIREMENTS, refMinSPFirmware: CDMRootIdentifier<CDMFirmware>? = null, minNucleusSmartAppIosVersion: CDMValue<CDMSemanticVersion>? = null, belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>, override val id: CDMRootIdentifier<CDMRemoteCareConfiguration>, rev: String? = null, lastModified: CDMValue<CDMAuditData>? = null, originator: CDMValue<CDMAuditData>? = null, documentState: CDMEnumValue<CDMDocumentState>? = null) : CDMPrivarioProgramConfiguration(belongsTo, id, rev, lastModified, originator, documentState) {
    val versionRequirements = versionRequirements
    val refMinSPFirmware = refMinSPFirmware
    val minNucleusSmartAppIosVersion = minNucleusSmartAppIosVersion
    /**
     * Every instance reports the same fixed schema. It is not a constructor parameter, so copy and
     * the parsers cannot change it.
     */
    override val schema = SCHEMA

    override fun  equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class check: a subclass instance is never equal to a plain one, even with
        // identical field values.
        if (this.javaClass !== other?.javaClass) return false
        other as CDMRemoteCareConfiguration
        if (versionRequirements != other.versionRequirements) return false
        if (refMinSPFirmware != other.refMinSPFirmware) return false
        if (minNucleusSmartAppIosVersion != other.minNucleusSmartAppIosVersion) return false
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
     * Combines the same fields as equals in the usual 31-multiplier pattern, counting null as 0,
     * so objects equal under equals give the same hash.
     */
    override fun  hashCode(): Int {
        var result = versionRequirements?.hashCode() ?: 0
        result = 31 * result + (refMinSPFirmware?.hashCode() ?: 0)
        result = 31 * result + (minNucleusSmartAppIosVersion?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()

        return result
    }

    override fun   toJson(): Map<String, Any?> {
        val result: MutableMap<String, Any?> = mutableMapOf()
        // Null optional values are still written as keys mapped to null, so the map always holds
        // all ten keys.
        result[Key.VERSION_REQUIREMENTS] = versionRequirements?.map { it.toJson() }
        result[Key.REF_MINSP_FIRMWARE] = refMinSPFirmware?.toJson()
        result[Key.MIN_NUCLEUS_SMART_APP_IOS_VERSION] = minNucleusSmartAppIosVersion?.toJson()
        result[Key.BELONGS_TO] = belongsTo.toJson()
        result[Key.ID] = id.toJson()
        result[Key.REV] = rev
        result[Key.LAST_MODIFIED] = lastModified?.toJson()
        result[Key.ORIGINATOR] = originator?.toJson()
        result[Key.DOCUMENT_STATE] = documentState?.toJson()
        result[Key.SCHEMA] = schema.toJson()

        return result
    }

    // Serialises through the JSON form of this entity
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMRemoteCareConfiguration")
    }

    companion object
    {
        private const val serialVersionUID = 1L

        // Used only when the argument is omitted; passing null explicitly keeps
        // versionRequirements null.
        val DEFAULT_VERSION_REQUIREMENTS = listOf<CDMValue<CDMRemoteCareCompatibility>>()
        // Version 1.2 here is the reference that fromJsonStrict compares stored schema versions
        // against.
        val SCHEMA = CDMSchemaFor<CDMRemoteCareConfiguration>("Privario", "Privario Program Configuration.Remote Care", "1.2")
    }

    object Key
    {
        const val VERSION_REQUIREMENTS = "versionRequirements"
        // The JSON name is spelled differently from the property name; stored documents and the
        // parsers depend on this exact string.
        const val REF_MINSP_FIRMWARE = "ref_MinSPFirmware"
        const val MIN_NUCLEUS_SMART_APP_IOS_VERSION = "minNucleusSmartAppIosVersion"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"

    }


}
