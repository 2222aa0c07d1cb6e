/*
 * An owned entity that holds an optional implant reference, a list of programs and an
 * electrode-flagging reference. The remaining fields are passed to CDMOwnedEntity. equals,
 * hashCode and toJson all cover the same ten values, including the schema, so the three stay
 * consistent. Java serialisation stores the raw JSON text of toJson.
 */
package com.privario.cdm

open class CDMDeviceConfiguration(
    val refImplant: CDMRootIdentifier<out CDMDevice>? = null,
    val programs: List<CDMValue<out CDMProgram>>? = null,
    val refElectrodeFlagging: CDMOwnedIdentifier<out CDMCIElectrodesFlaggingState>? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<out CDMDeviceConfiguration>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    override val schema: CDMSchemaFor<CDMDeviceConfiguration> = SCHEMA

    /**
     * These are the JSON field names. Some differ from the property names, such as "ref_Implant"
     * and "_id".
     */
    object Key {
        const val REF_IMPLANT = "ref_Implant"
        const val PROGRAMS = "programs"
        const val REF_ELECTRODE_FLAGGING = "ref_ElectrodeFlagging"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * Comparing javaClass means a subclass instance is never equal to a base instance, which keeps
     * equals symmetric.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> {
            other as CDMDeviceConfiguration
            when {
                refImplant != other.refImplant -> false
                programs != other.programs -> false
                refElectrodeFlagging != other.refElectrodeFlagging -> false
                belongsTo != other.belongsTo -> false
                id != other.id -> false
                rev != other.rev -> false
                lastModified != other.lastModified -> false
                originator != other.originator -> false
                documentState != other.documentState -> false
                // The schema takes part in equality as well, alongside the data fields.
                schema != other.schema -> false
                else -> true
            }
        }
    }

    /**
     * This uses the same fields as equals with the usual multiplier of 31, and a null field adds
     * 0. Any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = refImplant?.hashCode() ?: 0
        result = 31 * result + (programs?.hashCode() ?: 0)
        result = 31 * result + (refElectrodeFlagging?.hashCode() ?: 0)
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
     * LinkedHashMap keeps the keys in declaration order. Null optional fields are written as
     * explicit null entries rather than being left out.
     */
    override fun toJson(): Map<String, Any?> {
        val json = LinkedHashMap<String, Any?>()
        json[Key.REF_IMPLANT] = refImplant?.toJson()
        json[Key.PROGRAMS] = programs?.toJson()
        json[Key.REF_ELECTRODE_FLAGGING] = refElectrodeFlagging?.toJson()
        json[Key.BELONGS_TO] = belongsTo.toJson()
        json[Key.ID] = id.toJson()
        json[Key.REV] = rev
        json[Key.LAST_MODIFIED] = lastModified?.toJson()
        json[Key.ORIGINATOR] = originator?.toJson()
        json[Key.DOCUMENT_STATE] = documentState?.toJson()
        // The schema is written into every document so that a reader can check its name, class and
        // version before parsing.
        json[Key.SCHEMA] = schema.toJson()
        return json
    }

    /**
     * The object is serialised as one JSON string tagged with the type name.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceConfiguration")

    companion object {
        // Version 1.1 has major version 1, and that major number decides compatibility in strict
        // parsing.
        val SCHEMA = CDMSchemaFor<CDMDeviceConfiguration>("Privario", "Device Configuration", "1.1")

        private const val serialVersionUID: Long = 1
    }
}
