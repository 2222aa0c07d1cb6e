/*
 * Models a speech reception threshold clinical observation as an immutable value: six optional
 * fields of its own, plus the date, owner, identifier and audit fields it hands to
 * CDMClinicalObservation. equals and hashCode cover all of those properties plus the schema, so
 * two instances match only when every field matches. toJson turns each field into its JSON form
 * under the names held in Key. writeReplace reuses that map, so serialising the object writes its
 * raw JSON text and class name instead of the fields.
 */
package com.privario.cdm

/**
 * SpeechReceptionThreshold
 */
@Suppress( "ReplaceArrayOfWithLiteral" )
public class CDMSpeechReceptionThreshold(
    public val locus: CDMEnumValue<CDMLocus>? = null,
    public val measurements: List<CDMValue<CDMSpeechReceptionThresholdMeasurement>>? = null,
    public val algorithm: CDMValue<CDMSpeechReceptionThresholdAlgorithm>? = null,
    public val refDevices: List<CDMRootIdentifier<CDMDevice>>? = null,
    public val refDeviceConfigurations: List<CDMOwnedIdentifier<CDMDeviceConfiguration>>? = null,
    public val slotState: CDMValue<CDMSlotState>? = null,
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMSpeechReceptionThreshold>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMClinicalObservation( dateTime, belongsTo, id, rev, lastModified, originator, documentState ) {

    /**
     * Always returns the companion SCHEMA, so every instance reports the same schema and the
     * schema checks in equals and hashCode never tell two instances of this class apart.
     */
    override val schema: CDMSchemaFor<CDMSpeechReceptionThreshold>
        get() = SCHEMA

    @Suppress(
        "RedundantIf",
        "RedundantSuppression"
    )
    override fun equals( other: Any? ): Boolean {
        if ( this === other ) return true
        // Comparing exact runtime classes means an instance of any other class, including another
        // CDMClinicalObservation subclass, is never equal; a null other also fails here.
        if ( javaClass != other?.javaClass ) return false

        // The class check above means this cast cannot fail.
        other as CDMSpeechReceptionThreshold

        // Nullable fields compare with ==, so two nulls count as equal and null never equals a
        // present value.
        if ( locus != other.locus ) return false
        // Lists use their own equals, so the order of measurements and any duplicates affect the
        // result.
        if ( measurements != other.measurements ) return false
        if ( algorithm != other.algorithm ) return false
        if ( refDevices != other.refDevices ) return false
        if ( refDeviceConfigurations != other.refDeviceConfigurations ) return false
        if ( slotState != other.slotState ) return false
        if ( dateTime != other.dateTime ) return false
        if ( belongsTo != other.belongsTo ) return false
        if ( id != other.id ) return false
        if ( rev != other.rev ) return false
        if ( lastModified != other.lastModified ) return false
        if ( originator != other.originator ) return false
        if ( documentState != other.documentState ) return false
        if ( schema != other.schema ) return false

        return true
    }

    @Suppress(
        "RedundantIf",
        "RedundantSuppression"
    )
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, using 0 for null; with all
        // six optional fields null, result is still 0 when dateTime is added, so it equals
        // dateTime.hashCode() at that point.
        var result = 0
        result = 31 * result + ( locus?.hashCode() ?: 0 )
        result = 31 * result + ( measurements?.hashCode() ?: 0 )
        result = 31 * result + ( algorithm?.hashCode() ?: 0 )
        result = 31 * result + ( refDevices?.hashCode() ?: 0 )
        result = 31 * result + ( refDeviceConfigurations?.hashCode() ?: 0 )
        result = 31 * result + ( slotState?.hashCode() ?: 0 )
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + ( rev?.hashCode() ?: 0 )
        result = 31 * result + ( lastModified?.hashCode() ?: 0 )
        result = 31 * result + ( originator?.hashCode() ?: 0 )
        result = 31 * result + ( documentState?.hashCode() ?: 0 )
        result = 31 * result + schema.hashCode()

        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Every key is written even when its value is null, so the map always has all 14 entries
        // and absent fields appear as null values rather than missing keys.
        val map = mutableMapOf<String, Any?>()

        map[ Key.LOCUS ] = locus?.toJson()
        // Lists are converted element by element; a null list stays null rather than becoming
        // empty.
        map[ Key.MEASUREMENTS ] = measurements?.map { it.toJson() }
        map[ Key.ALGORITHM ] = algorithm?.toJson()
        map[ Key.REF_DEVICES ] = refDevices?.map { it.toJson() }
        map[ Key.REF_DEVICE_CONFIGURATIONS ] = refDeviceConfigurations?.map { it.toJson() }
        map[ Key.SLOT_STATE ] = slotState?.toJson()
        map[ Key.DATE_TIME ] = dateTime.toJson()
        map[ Key.BELONGS_TO ] = belongsTo.toJson()
        map[ Key.ID ] = id.toJson()
        // rev is already a plain string and goes in unchanged.
        map[ Key.REV ] = rev
        map[ Key.LAST_MODIFIED ] = lastModified?.toJson()
        map[ Key.ORIGINATOR ] = originator?.toJson()
        map[ Key.DOCUMENT_STATE ] = documentState?.toJson()
        map[ Key.SCHEMA ] = schema.toJson()

        return map
    }

    /**
     * writeReplace is the hook Java object serialisation calls; the object is swapped for a
     * CDMSerialised that holds the raw JSON text and this class's name.
     */
    override fun writeReplace(): Any =
        CDMSerialised( toJson().toRawJson().toRawString(), "CDMSpeechReceptionThreshold" )

    public companion object {

        // Java serialisation checks this version number when reading a stream of this class back.
        @Suppress( "ConstPropertyName" )
        private const val serialVersionUID: Long = 1

        // Shared by every instance through the schema getter and written under Key.SCHEMA by
        // toJson.
        public val SCHEMA: CDMSchemaFor<CDMSpeechReceptionThreshold> = CDMSchemaFor("Privario", "Clinical Observation.Speech Reception Threshold", "1.1")
    }

    @Suppress(
        "ClassName",
        "ObjectLiteralToLambda"
    )
    /**
     * The JSON field names used by toJson; changing a value changes the key that every map
     * carries.
     */
    public object Key {

        public const val LOCUS: String = "locus"
        public const val MEASUREMENTS: String = "measurements"
        public const val ALGORITHM: String = "algorithm"
        public const val REF_DEVICES: String = "ref_Devices"
        public const val REF_DEVICE_CONFIGURATIONS: String = "ref_DeviceConfigurations"
        public const val SLOT_STATE: String = "slotState"
        public const val DATE_TIME: String = "dateTime"
        public const val BELONGS_TO: String = "belongsTo"
        /**
         * Identifier and revision are written under underscore-prefixed names, unlike their
         * property names.
         */
        public const val ID: String = "_id"
        public const val REV: String = "_rev"
        public const val LAST_MODIFIED: String = "lastModified"
        public const val ORIGINATOR: String = "originator"
        public const val DOCUMENT_STATE: String = "documentState"
        public const val SCHEMA: String = "schema"
    }
}
