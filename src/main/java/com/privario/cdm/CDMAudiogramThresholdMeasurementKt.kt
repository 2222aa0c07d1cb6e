/*
 * Adds copying, lenient and strict JSON parsing, and a schema migration hook to the measurement
 * type. The lenient path trusts the generic CDM decoder and only narrows its result to this type.
 * The strict path reads the schema, rejects a different schema or class, an unparseable version or
 * a newer major version, then passes the JSON through updateJson and builds each field from the
 * map. Every failure produces an Unrecognised that keeps the original JSON.
 */
@file:JvmName("CDMAudiogramThresholdMeasurementKt")

package com.privario.cdm

/**
 * Each argument defaults to the receiver's current value, so only the named fields change.
 */
fun CDMAudiogramThresholdMeasurement.copy(
    frequency_Hz: Int? = this.frequency_Hz,
    threshold: Int? = this.threshold,
    standardError_mB: Int? = this.standardError_mB,
    resultType: CDMEnumValue<CDMAudiogramThresholdResult>? = this.resultType,
    log: List<CDMValue<CDMAudiogramThresholdTrial>>? = this.log
): CDMAudiogramThresholdMeasurement =
    CDMAudiogramThresholdMeasurement(frequency_Hz, threshold, standardError_mB, resultType, log)

/**
 * Delegates to the generic CDM.fromJson, then narrows the decoded entity to this type.
 */
fun CDMAudiogramThresholdMeasurement.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAudiogramThresholdMeasurement> = CDM.fromJson(json)
    .flatMap {
        when (val v = it as? CDMAudiogramThresholdMeasurement) {
            // When the decoded entity is some other type, the original json is kept inside
            // Unrecognised along with the found and expected schemas.
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAudiogramThresholdMeasurement.SCHEMA))
            else -> v.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAudiogramThresholdMeasurement.SCHEMA))
        }
    }

fun CDMAudiogramThresholdMeasurement.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAudiogramThresholdMeasurement> = json.tryGetSchema()
    .flatMap {
        val expected = CDMAudiogramThresholdMeasurement.SCHEMA
        // Either version string can fail to parse; a null from either one rejects the input below.
        val expectedVersion = CDMVersion.parse(expected.version)
        val version = CDMVersion.parse(it.version)

        // Compares only the schema and class, because the version is checked separately by its
        // major number.
        val sameSchema = it.schema == expected.schema &&
            it.`class` == expected.`class`

        // Accepted only for the same schema and class with a major version not newer than the expected one
        when {
            // With expected "1.0", input whose major version is 1 passes and input whose major
            // version is 2 is rejected.
            version == null || expectedVersion == null || !sameSchema || version.major > expectedVersion.major ->
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it, expected)
                )
            else -> Recognised(CDMAudiogramThresholdMeasurement.updateJson(json, version))
        }
    }
    .flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
        // Every field is optional, so a missing key leaves that field null instead of failing the
        // parse.
        CDMAudiogramThresholdMeasurement(
            frequency_Hz = tryLookupOptionalElement("frequency_Hz")?.let { Int.fromJson(it) },
            threshold = tryLookupOptionalElement("threshold")?.let { Int.fromJson(it) },
            standardError_mB = tryLookupOptionalElement("standardError_mB")?.let { Int.fromJson(it) },
            resultType = tryLookupOptionalElement("resultType")?.let { CDMAudiogramThresholdResult.fromJson(it) },
            log = tryLookupOptionalObjectArray("log")?.map { it?.let { CDMAudiogramThresholdTrial.fromJson(it) } ?: Recognised(null) }
        )
        }
    }

// No migrations exist for this schema; the json is returned unchanged
fun CDMAudiogramThresholdMeasurement.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
