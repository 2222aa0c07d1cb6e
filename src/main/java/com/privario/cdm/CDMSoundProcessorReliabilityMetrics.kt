/*
 * Holds one sound-processor reliability event: usage counters, microphone degradation data and
 * battery charging, plus the identity and audit fields passed up to CDMIdentifiableEvent. equals
 * and hashCode cover the same sixteen values, schema included, so equal events always hash alike.
 * toJson writes every one of those values under its Key constant, and writeReplace wraps the
 * resulting JSON text in a CDMSerialised for Java serialisation.
 */
package com.privario.cdm

@Suppress("DataClassContainsFunctions")
open class CDMSoundProcessorReliabilityMetrics(
    val powerOns: UInt? = null,
    val operatingTimeSinceManufacture: UInt? = null,
    val tickDuration_ms: UInt? = DEFAULT_TICK_DURATION_MS, // Constant value of 1 second
    val frontButtonPresses: UInt? = null,
    val microphoneDegradationStates: CDMValue<CDMMicrophoneDegradationStateChanges>? = null,
    val microphoneDegradationLevels: CDMValue<CDMMicrophoneDegradationLevels>? = null,
    val batteryCharging: CDMSoundProcessorReliabilityMetricsBatteryCharging? = null,
    val refDevice: CDMRootIdentifier<CDMDevice>? = null,
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<out CDMSoundProcessorReliabilityMetrics>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEvent(
    dateTime,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {
    /**
     * Redeclares the inherited id with this class's own identifier type, holding the constructor
     * argument unchanged.
     */
    override val id: CDMRootIdentifier<CDMSoundProcessorReliabilityMetrics> = id

    /**
     * Every instance takes the companion's SCHEMA unless a subclass overrides it; equals, hashCode
     * and toJson all read it.
     */
    override val schema = SCHEMA

    /**
     * Folds the fields with the usual multiplier of 31, in the same order equals checks them; a
     * null field adds 0, so with every nullable field null the result is still 0 until dateTime is
     * mixed in.
     */
    override fun hashCode(): Int {
        var result = powerOns?.hashCode() ?: 0
        result = 31 * result + (operatingTimeSinceManufacture?.hashCode() ?: 0)
        result = 31 * result + (tickDuration_ms?.hashCode() ?: 0)
        result = 31 * result + (frontButtonPresses?.hashCode() ?: 0)
        result = 31 * result + (microphoneDegradationStates?.hashCode() ?: 0)
        result = 31 * result + (microphoneDegradationLevels?.hashCode() ?: 0)
        result = 31 * result + (batteryCharging?.hashCode() ?: 0)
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

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if( this === other )
            return true

        // Comparing runtime classes rather than using an is-check means a subclass instance never
        // equals a base instance, which keeps equals symmetric for this open class.
        if( javaClass != other?.javaClass )
            return false

        // The class check above guarantees this cast succeeds.
        other as CDMSoundProcessorReliabilityMetrics

        if( powerOns != other.powerOns )
            return false

        if( operatingTimeSinceManufacture != other.operatingTimeSinceManufacture )
            return false

        if( tickDuration_ms != other.tickDuration_ms )
            return false

        if( frontButtonPresses != other.frontButtonPresses )
            return false

        if( microphoneDegradationStates != other.microphoneDegradationStates )
            return false

        if( microphoneDegradationLevels != other.microphoneDegradationLevels )
            return false

        if( batteryCharging != other.batteryCharging )
            return false

        if( refDevice != other.refDevice )
            return false

        // The inherited event fields are compared after the metrics fields; the first mismatch
        // returns false.
        if( dateTime != other.dateTime )
            return false

        if( belongsTo != other.belongsTo )
            return false

        if( id != other.id )
            return false

        if( rev != other.rev )
            return false

        if( lastModified != other.lastModified )
            return false

        if( originator != other.originator )
            return false

        if( documentState != other.documentState )
            return false

        // Two events with identical data but different schemas are unequal.
        if( schema != other.schema )
            return false

        return true
    }

    /**
     * Returns the json object of this event
     */
    @Suppress("ComplexMethod")
    override fun toJson(): JsonMap = mutableMapOf<String, Any?>().apply {
        // UInt values are widened to Long so the map holds an ordinary signed number; a count such
        // as 4294967295 keeps its value, where toInt would wrap it to -1.
        put(Key.POWER_ONS, powerOns?.toLong())
        put(Key.OPERATING_TIME_SINCE_MANUFACTURE, operatingTimeSinceManufacture?.toLong())
        put(Key.TICK_DURATION_MS, tickDuration_ms?.toLong())
        put(Key.FRONT_BUTTON_PRESSES, frontButtonPresses?.toLong())
        // Nested values write themselves through their own toJson; a null field is still put, so
        // its key is present with a null value rather than missing.
        put(Key.MICROPHONE_DEGRADATION_STATES, microphoneDegradationStates?.toJson())
        put(Key.MICROPHONE_DEGRADATION_LEVELS, microphoneDegradationLevels?.toJson())
        put(Key.BATTERY_CHARGING, batteryCharging?.toJson())
        put(Key.REF_DEVICE, refDevice?.toJson())
        put(Key.DATE_TIME, dateTime.toJson())
        put(Key.BELONGS_TO, belongsTo.toJson())
        put(Key.ID, id.toJson())
        // rev is a plain String and goes in as is.
        put(Key.REV, rev)
        put(Key.LAST_MODIFIED, lastModified?.toJson())
        put(Key.ORIGINATOR, originator?.toJson())
        put(Key.DOCUMENT_STATE, documentState?.toJson())
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * Method needed for serialising the entity into its [CDMSerialised] form
     * @return the instance of [CDMSoundProcessorReliabilityMetrics] serialised as a [CDMSerialised]
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorReliabilityMetrics")

    /**
     * Names under which toJson writes each field; changing one changes the JSON produced.
     */
    object Key {
        const val POWER_ONS: CDMKey = "powerOns"
        const val OPERATING_TIME_SINCE_MANUFACTURE: CDMKey = "operatingTimeSinceManufacture"
        const val TICK_DURATION_MS: CDMKey = "tickDuration_ms"
        const val FRONT_BUTTON_PRESSES: CDMKey = "frontButtonPresses"
        const val MICROPHONE_DEGRADATION_STATES: CDMKey = "microphoneDegradationStates"
        const val MICROPHONE_DEGRADATION_LEVELS: CDMKey = "microphoneDegradationLevels"
        const val BATTERY_CHARGING: CDMKey = "batteryCharging"
        const val REF_DEVICE: CDMKey = "ref_Device"
        const val DATE_TIME: CDMKey = "dateTime"
        const val BELONGS_TO: CDMKey = "belongsTo"
        const val ID: CDMKey = "_id"
        const val REV: CDMKey = "_rev"
        const val LAST_MODIFIED: CDMKey = "lastModified"
        const val ORIGINATOR: CDMKey = "originator"
        const val DOCUMENT_STATE: CDMKey = "documentState"
        const val SCHEMA: CDMKey = "schema"
    }

    companion object {
        /**
         * Fixes the serialisation version so serialised forms stay compatible while this value is
         * unchanged.
         */
        private const val serialVersionUID = 1L

        /**
         * This is the constructor default for tickDuration_ms, so an event built without that
         * argument reports 1000 ms; passing null explicitly still gives null.
         */
        val DEFAULT_TICK_DURATION_MS: UInt = 1000u

        /**
         * Shared by all instances through the schema property, so it is written to JSON and takes
         * part in equals and hashCode.
         */
        @Suppress("MagicNumber")
        val SCHEMA = CDMSchemaFor<CDMSoundProcessorReliabilityMetrics>("Privario", "Sound Processor Reliability Metrics", "1.2")
    }
}
