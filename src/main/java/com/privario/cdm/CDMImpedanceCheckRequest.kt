/*
 * Models a recipient task request that adds an optional stimulation mode to the fields of
 * CDMRecipientTaskRequest. It narrows id and schema to this class's own types. Equality and
 * hashing cover every field plus schema. toJson writes the fields under the Key names, and
 * writeReplace uses that JSON as the Java-serialised form.
 */
package com.privario.cdm

@Suppress("ComplexMethod")
open class CDMImpedanceCheckRequest constructor (
    /** stimultionMode: [CDMEnumValue]<[CDMCIStimulationChannelMode]>:  */
    val stimulationMode: CDMEnumValue<CDMCIStimulationChannelMode>? = null,
    name: String? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMImpedanceCheckRequest>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMRecipientTaskRequest(
    name,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {

    /**
     * Redeclared only to give id the narrower CDMImpedanceCheckRequest type. It holds the same
     * value passed to the constructor.
     */
    override val id: CDMRootIdentifier<CDMImpedanceCheckRequest> =
        id
    /**
     * Every instance reports the companion SCHEMA unless a subclass overrides this property.
     */
    override val schema: CDMSchemaFor<CDMImpedanceCheckRequest> =
        SCHEMA

    /** equals: */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a base instance with
        // the same fields, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as CDMImpedanceCheckRequest

        if (stimulationMode != other.stimulationMode) return false
        if (name != other.name) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // Schema is compared as well, so two instances whose schema values differ are unequal even
        // when all other fields match.
        if (schema != other.schema) return false

        return true
    }


    /** hashCode: */
    override fun hashCode(): Int {
        // The fields are folded in the same order as in equals, with a multiplier of 31 and 0 for
        // each null. Any field added to equals must also be added here, or equal objects could
        // hash differently.
        var result = 0
        result = 31 * result + (stimulationMode?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }



    /** toJson: */
    @Suppress("unchecked_cast","unused")
    override fun toJson(): Map<String, Any?> {

        // mapOf keeps keys whose value is null, so an absent optional field is written as an
        // explicit null rather than left out.
        return mapOf<String, Any?>(
            Key.STIMULATION_MODE to (stimulationMode)?.toJson(),
            Key.NAME to name,
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to (lastModified)?.toJson(),
            Key.ORIGINATOR to (originator)?.toJson(),
            Key.DOCUMENT_STATE to (documentState)?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
    }

    /** writeReplace: */
    override fun writeReplace(): Any {
        // Java serialisation stores a CDMSerialised instead of this object. It holds the raw JSON
        // string and the simple class name, so the serialised form follows toJson and changes if
        // the class is renamed.
        return CDMSerialised(this.toJson().toRawJson().toRawString(), CDMImpedanceCheckRequest::class.java.simpleName)
    }

    /** Companion object: */
    companion object {
        /** SCHEMA: [CDMSchemaFor]<[CDMImpedanceCheckRequest]> */
        val SCHEMA =
            CDMSchemaFor<CDMImpedanceCheckRequest>("Privario", "Recipient Task Request.Impedance", "1.0")

        /** Serial Version UID: */
        private const val serialVersionUID = 1L
    }

    /** Key: */
    object Key {
        /** STIMULATION_MODE: */
        const val STIMULATION_MODE =
            "stimulationMode"
        /** NAME: */
        const val NAME =
            "name"
        /** BELONGS_TO: */
        const val BELONGS_TO =
            "belongsTo"
        /** ID: */
        const val ID =
            "_id"
        /** REV: */
        const val REV =
            "_rev"
        /** LAST_MODIFIED: */
        const val LAST_MODIFIED =
            "lastModified"
        /** ORIGINATOR: */
        const val ORIGINATOR =
            "originator"
        /** DOCUMENT_STATE: */
        const val DOCUMENT_STATE =
            "documentState"
        /** SCHEMA: */
        const val SCHEMA =
            "schema"
    }
}
