/*
 * Extension functions that copy a CDMSoundProcessorReliabilityMetrics and build one from a JSON
 * map. fromJson hands the map to the generic CDM.fromJson and keeps the result only if it is this
 * entity type. fromJsonStrict checks the map's schema against SCHEMA itself, sends compatible maps
 * through updateJson and then reads each field by key into the constructor. Both parsers return a
 * CDMValue, so a schema mismatch comes back as Unrecognised holding the raw map, not as an
 * exception.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields they
 * change, and passing null explicitly clears an optional field. Arguments go to the constructor by
 * position, so their order must follow the constructor's.
 */
fun CDMSoundProcessorReliabilityMetrics.copy(
        powerOns: UInt? = this.powerOns,
        operatingTimeSinceManufacture: UInt? = this.operatingTimeSinceManufacture,
        tickDuration_ms: UInt? = this.tickDuration_ms,
        frontButtonPresses: UInt? = this.frontButtonPresses,
        microphoneDegradationStates: CDMValue<CDMMicrophoneDegradationStateChanges>? = this.microphoneDegradationStates,
        microphoneDegradationLevels: CDMValue<CDMMicrophoneDegradationLevels>? = this.microphoneDegradationLevels,
        batteryCharging: CDMSoundProcessorReliabilityMetricsBatteryCharging? = this.batteryCharging,
        refDevice: CDMRootIdentifier<CDMDevice>? = this.refDevice,
        dateTime: CDMDateTime = this.dateTime,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<CDMSoundProcessorReliabilityMetrics> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMSoundProcessorReliabilityMetrics =
        CDMSoundProcessorReliabilityMetrics(powerOns, operatingTimeSinceManufacture, tickDuration_ms,
                frontButtonPresses, microphoneDegradationStates, microphoneDegradationLevels, batteryCharging,
                refDevice, dateTime, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Returns the map unchanged for every fromSchemaVersion; fromJsonStrict calls it on every
 * compatible map before field parsing, so a migration step for older versions belongs here.
 */
fun CDMSoundProcessorReliabilityMetrics.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
        json

/**
 * When the generic parser yields some other entity type, the result is Unrecognised with the
 * original map and both the found and the expected schema.
 */
fun CDMSoundProcessorReliabilityMetrics.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSoundProcessorReliabilityMetrics> =
        CDM.fromJson(json).flatMap { entity ->
            (entity as? CDMSoundProcessorReliabilityMetrics)
                    ?.asCDMValue
                    ?: Unrecognised(CDMUnrecognisedEntity(json),
                            IncompatibleSchema(entity.schema, SCHEMA))
        }

fun CDMSoundProcessorReliabilityMetrics.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSoundProcessorReliabilityMetrics> =
        json.tryGetSchema().flatMap { persistedSchema ->
            val expectedSchema = SCHEMA
            val incompatibleSchema = IncompatibleSchema(persistedSchema, expectedSchema)

            val expectedVersion = CDMVersion.parse(expectedSchema.version)
            val actualVersion = CDMVersion.parse(persistedSchema.version)

            // Schema name and class must match exactly, both versions must parse, and only the
            // major numbers are compared: with SCHEMA at 3.0, a persisted 2.5 or 3.9 passes and
            // 4.0 is rejected.
            val isCompatible = persistedSchema.schema == expectedSchema.schema
                    && persistedSchema.`class` == expectedSchema.`class`
                    && actualVersion != null
                    && expectedVersion != null
                    && actualVersion.major <= expectedVersion.major

            when {
                // The && chain above requires actualVersion != null before isCompatible can be
                // true, so !! is reached only with a parsed version.
                isCompatible -> Recognised(updateJson(json, actualVersion!!))  // Compiler cannot infer actualVersion is not null! :)
                else -> Unrecognised(CDMUnrecognisedEntity(json), incompatibleSchema)
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Optional keys go through tryLookupOptional* and give null when absent, while
                // dateTime, belongsTo and _id use tryLookupElement and are required. Some JSON
                // keys differ from property names: "ref_Device" fills refDevice, "_id" fills id
                // and "_rev" fills rev.
                CDMSoundProcessorReliabilityMetrics(tryLookupOptionalElement("powerOns")?.let { UInt.fromJson(it) },
                        tryLookupOptionalElement("operatingTimeSinceManufacture")?.let { UInt.fromJson(it) },
                        tryLookupOptionalElement("tickDuration_ms")?.let { UInt.fromJson(it) },
                        tryLookupOptionalElement("frontButtonPresses")?.let { UInt.fromJson(it) },
                        tryLookupOptionalObject("microphoneDegradationStates")?.let { CDMMicrophoneDegradationStateChanges.fromJson(it) },
                        tryLookupOptionalObject("microphoneDegradationLevels")?.let { CDMMicrophoneDegradationLevels.fromJson(it) },
                        tryLookupOptionalObject("batteryCharging")?.let { CDMSoundProcessorReliabilityMetricsBatteryCharging.fromJson(it) },
                        tryLookupOptionalElement("ref_Device")?.let { CDMRootIdentifier.fromJson(it) },
                        CDMDateTime.fromJson(tryLookupElement("dateTime")),
                        CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                        CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                        tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                        tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                        tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                        tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) })
            }
        }
