/*
 * Models a reliability-metrics feature configuration, which adds an optional sampling period in
 * seconds to the shared feature-configuration fields, and converts it to and from JSON maps.
 * toJson writes every field under the Key names along with the fixed schema, and writeReplace
 * sends Java serialization through that JSON. fromJson parses any CDM entity and keeps it only if
 * it is this type. fromJsonStrict first checks the persisted schema, runs the map through
 * updateJson, and then reads each field itself.
 */
package com.privario.cdm

class CDMReliabilityMetricsFeatureConfiguration(
    val samplingPeriodInSeconds: Int? = null,
    availability: CDMEnumValue<CDMAvailabilityStrategy>,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMReliabilityMetricsFeatureConfiguration>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMFeatureConfiguration(availability, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * JSON key names that toJson writes; fromJsonStrict looks up the same names as string
     * literals, so a rename here must be made there as well.
     */
    object Key {
        const val SAMPLING_PERIOD_IN_SECONDS = "samplingPeriodInSeconds"
        const val AVAILABILITY = "availability"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        /**
         * Kept fixed because writeReplace hands Java serialization a CDMSerialised object rather
         * than this class's own fields.
         */
        private const val serialVersionUID = 1L

        /**
         * Schema name, class and version that fromJsonStrict compares persisted data against;
         * every instance reports this value through schema.
         */
        val SCHEMA: CDMSchemaFor<CDMReliabilityMetricsFeatureConfiguration> =
            CDMSchemaFor("Privario", "Feature Configuration.Reliability Metrics", "1.0")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an object of any other runtime class is never equal, even one
        // that shares these fields.
        if (javaClass != other?.javaClass) return false

        other as CDMReliabilityMetricsFeatureConfiguration

        if (samplingPeriodInSeconds != other.samplingPeriodInSeconds) return false
        if (availability != other.availability) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // schema is always SCHEMA, so this check passes for any two instances that reach it.
        if (schema != other.schema) return false

        return true
    }

    override val schema: CDMSchemaFor<CDMReliabilityMetricsFeatureConfiguration> = SCHEMA

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal objects hash alike; a null field adds 0, and
        // each step multiplies by 31 before adding the next field.
        var result = samplingPeriodInSeconds?.hashCode() ?: 0
        result = 31 * result + availability.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()

        return result
    }

    override fun toJson(): Map<String, Any?> {
        // mutableMapOf keeps insertion order, so keys come out in this order, and null fields are
        // written as explicit null entries rather than left out.
        return mutableMapOf<String, Any?>().apply {
            put(Key.SAMPLING_PERIOD_IN_SECONDS, samplingPeriodInSeconds)
            put(Key.AVAILABILITY, availability.toJson())
            put(Key.BELONGS_TO, belongsTo.toJson())
            put(Key.ID, id.toJson())
            put(Key.REV, rev)
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.ORIGINATOR, originator?.toJson())
            put(Key.DOCUMENT_STATE, documentState?.toJson())
            // The schema is written out but never read back by fromJsonStrict, which takes it from
            // SCHEMA instead.
            put(Key.SCHEMA, schema.toJson())
        }
    }

    override fun writeReplace(): Any {
        // Replaces the object in a Java serialization stream with its raw JSON text and a class
        // name, so the stream holds JSON rather than these fields.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMReliabilityMetricsFeatureConfiguration")
    }
}

/**
 * Any argument left out keeps the current value; schema is not a parameter because the constructor
 * always sets it to SCHEMA.
 */
fun CDMReliabilityMetricsFeatureConfiguration.copy(
    samplingPeriodInSeconds: Int? = this.samplingPeriodInSeconds,
    availability: CDMEnumValue<CDMAvailabilityStrategy> = this.availability,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMReliabilityMetricsFeatureConfiguration> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMReliabilityMetricsFeatureConfiguration {
    return CDMReliabilityMetricsFeatureConfiguration(
        samplingPeriodInSeconds = samplingPeriodInSeconds,
        availability = availability,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * A lenient parser for CDMReliabilityMetricsFeatureConfiguration instances.
 *
 * The JSON is parsed as any CDM entity; the result is recognised only if that entity is a
 * CDMReliabilityMetricsFeatureConfiguration, otherwise it is unrecognised with an incompatible schema.
 *
 * @param json the object to parse
 *
 */
fun CDMReliabilityMetricsFeatureConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMReliabilityMetricsFeatureConfiguration> {
    // Takes whatever entity type the JSON describes, without the version check that fromJsonStrict
    // does.
    val parseResult = CDM.fromJson(json)

    // A parsed entity of another type is kept only as an IncompatibleSchema comparing its schema
    // with this class's.
    return flatMap(parseResult) { entity ->
        (entity as? CDMReliabilityMetricsFeatureConfiguration)?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMReliabilityMetricsFeatureConfiguration.SCHEMA)
            )
    }
}

/**
 * A strict parser for CDMReliabilityMetricsFeatureConfiguration instances.
 *
 * This function parses a CDMReliabilityMetricsFeatureConfiguration from versioned JSON only.
 * The persisted schema must have the same schema and class as [CDMReliabilityMetricsFeatureConfiguration.SCHEMA],
 * and its major version must not be newer; the JSON is then passed through updateJson before it is parsed.
 *
 * If you want to parse CDM data from *unversioned* JSON, see
 * [CDMReliabilityMetricsFeatureConfiguration.Companion.fromJson]
 *
 * @param json version checked CDM data
 * @return A CDMValue that is either recognised (i.e. is the expected entity type), or unrecognised
 * (i.e. something else)
 *
 */
fun CDMReliabilityMetricsFeatureConfiguration.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMReliabilityMetricsFeatureConfiguration> {
    // The outer flatMap runs the field parse only if the inner schema check gives Recognised;
    // otherwise its Unrecognised result is returned as it is.
    return flatMap(
        flatMap(tryGetSchema(json)) { persistedSchema ->
            val expectedSchema = CDMReliabilityMetricsFeatureConfiguration.SCHEMA

            // If either version string fails to parse, the result is null and the data is rejected
            // below.
            val targetVersion = CDMVersion.parse(expectedSchema.version)
            val sourceVersion = CDMVersion.parse(persistedSchema.version)
            val isSameSchema = persistedSchema.schema == expectedSchema.schema &&
                    persistedSchema.`class` == expectedSchema.`class`

            // Only the major version is compared: a persisted 1.3 against target 1.0 passes (1 <=
            // 1), an older 0.9 passes, and 2.0 is rejected.
            if (sourceVersion != null && targetVersion != null && isSameSchema &&
                sourceVersion.major <= targetVersion.major
            ) {
                // The migration gets the persisted version, so any changes it makes can depend on
                // where the data came from.
                Recognised(CDMReliabilityMetricsFeatureConfiguration.Companion.updateJson(json, sourceVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, expectedSchema)
                )
            }
        }
    ) { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Optional keys go through tryLookupOptional lookups, so a missing value becomes a
            // null field; availability, belongsTo and _id use tryLookupElement because they are
            // required.
            val samplingPeriodInSeconds = tryLookupOptionalElement(this, "samplingPeriodInSeconds")?.let { value -> Int.fromJson(value) }
            val availability = CDMAvailabilityStrategy.fromJson(
                tryLookupElement(this, "availability")
            )

            val belongsTo = CDMRootIdentifier.fromJson(
                tryLookupElement(this, "belongsTo")
            )

            val id = CDMRootIdentifier.fromJson(
                tryLookupElement(this, "_id")
            )

            val rev = tryLookupOptionalElement(this, "_rev")?.let { value -> String.fromJson(value) }

            // Audit fields are looked up as nested objects, not single elements, before
            // CDMAuditData parses them.
            val lastModified = tryLookupOptionalObject(this, "lastModified")?.let { value -> CDMAuditData.fromJson(value) }

            val originator = tryLookupOptionalObject(this, "originator")?.let { value -> CDMAuditData.fromJson(value) }

            val documentState = tryLookupOptionalElement(this, "documentState")?.let { value -> CDMDocumentState.fromJson(value) }

            CDMReliabilityMetricsFeatureConfiguration(
                samplingPeriodInSeconds = samplingPeriodInSeconds,
                availability = availability,
                belongsTo = belongsTo,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        }
    }
}

/**
 * Called only by fromJsonStrict, after the schema check and before any field is read, so a future
 * migration must return JSON laid out as the current version.
 */
fun CDMReliabilityMetricsFeatureConfiguration.Companion.updateJson(
    json: Map<String, Any?>,
    @Suppress("UNUSED_PARAMETER") fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No schema version needs a migration yet, so the JSON is returned unchanged
    return json
}
