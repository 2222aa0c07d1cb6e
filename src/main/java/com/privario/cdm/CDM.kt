/*
 * Maps each CDM entity type's schema and class name to its strict JSON decoder and dispatches
 * fromJson through that map. fromJson reads the schema from the JSON and builds a Key from its
 * schema and class names. It then looks the key up in decoders and either runs the decoder it
 * finds or wraps the JSON as unrecognised. The decoders map is the only state here: it is built
 * lazily on the first fromJson call and is not changed afterwards. No setup call is needed, and a
 * decoder that calls fromJson again finds the map already built, because building it only creates
 * lambdas and runs none of them.
 */
package com.privario.cdm

/**
 * The registry of CDM entity types.
 *
 * Every typed entity carries its schema (schema name, class name, version) under the "schema" key.
 * [fromJson] reads that schema and hands the JSON to the strict decoder of the entity type with the
 * same schema and class name; that decoder checks the version and migrates older JSON. A schema
 * that no type here has gives [Unrecognised] with [UnsupportedSchema], keeping the raw JSON in a
 * [CDMUnrecognisedEntity] so it can be written back unchanged. Abstract types are not listed: their
 * own decoders come back here and take the concrete type the schema names.
 */
object CDM {

    /**
     * The lookup key is made of the schema and class names only. The version in CDMSchema is left
     * out, so every version of one type reaches the same decoder, which then checks and migrates
     * it. For example, two objects written under different versions but carrying CDMPerson's
     * schema and class names build equal keys, and both go to CDMPerson.fromJsonStrict. Key is a
     * plain class rather than a data class, so its equality and hashing come only from the two
     * overrides below. A property added here therefore has no effect on lookup unless those
     * overrides use it.
     */
    private class Key(val schema: String, val className: String) {
        /**
         * Two keys match only when both strings are equal by value. A JSON object whose class name
         * is registered but whose schema name differs therefore finds no decoder and ends up
         * unrecognised. The is check makes any argument that is not a Key, including null, compare
         * as unequal instead of throwing. Value comparison is needed because fromJson builds a new
         * Key on every call, so comparing by reference would make every lookup miss.
         */
        override fun equals(other: Any?): Boolean =
            other is Key && other.schema == schema && other.className == className

        /**
         * Kept in step with equals: equal keys have equal strings and so equal hashes, which the
         * hash-based map lookup depends on. Multiplying the schema hash by 31 makes the order of
         * the two parts matter. If the schema string hashed to 2 and the class name to 5, the
         * result is 31 * 2 + 5 = 67, while the swapped pair gives 31 * 5 + 2 = 157. Int overflow
         * wraps around silently, which only changes the hash value and never throws.
         */
        override fun hashCode(): Int = 31 * schema.hashCode() + className.hashCode()
    }

    /**
     * Builds one map entry from a type's SCHEMA constant and its parse function, so each key comes
     * from the constant the type declares rather than from repeated string literals. Only
     * schema.schema and schema.class go into the key, and the version is dropped here. The
     * backticks are needed because class is a Kotlin keyword. The parse function receives the
     * whole JSON object, schema member included, and must return a CDMValue of CDMTypedEntity,
     * which is the type fromJson hands back.
     */
    private fun entry(
        schema: CDMSchema,
        parse: (Map<String, Any?>) -> CDMValue<CDMTypedEntity>
    ): Pair<Key, (Map<String, Any?>) -> CDMValue<CDMTypedEntity>> = Key(schema.schema, schema.`class`) to parse

    /**
     * The map is built once, by Kotlin's default synchronized lazy, the first time fromJson reads
     * it, and concurrent first calls wait for that single build. Building it reads every listed
     * type's SCHEMA, which initialises all of those classes at that moment rather than earlier. If
     * any of those reads throws, lazy stores no value and the next access runs the whole build
     * again. After that the map is only read, never written, so each lookup is a plain hash lookup
     * on the new Key.
     */
    private val decoders: Map<Key, (Map<String, Any?>) -> CDMValue<CDMTypedEntity>> by lazy {
        // Holds one entry per decodable type, and each entry calls that type's fromJsonStrict with
        // the JSON it is given. The lambdas run only when fromJson picks them, never while the map
        // is being built. A type with no entry here always decodes as Unrecognised, so a new
        // concrete type needs its own line with its SCHEMA and fromJsonStrict. If two entries
        // produced equal keys, mapOf would keep only the later one and the earlier type could
        // never be chosen, so each schema and class pair listed must be distinct. Apart from that,
        // the order of the entries has no effect on lookups.
        mapOf(
            entry(CDMAccountSettings.SCHEMA) { CDMAccountSettings.fromJsonStrict(it) },
            entry(CDMAdaptiveStepSizeAlgorithm.SCHEMA) { CDMAdaptiveStepSizeAlgorithm.fromJsonStrict(it) },
            entry(CDMAddress.SCHEMA) { CDMAddress.fromJsonStrict(it) },
            entry(CDMAidedAudiogram.SCHEMA) { CDMAidedAudiogram.fromJsonStrict(it) },
            entry(CDMAidedAudiogramTaskRequest.SCHEMA) { CDMAidedAudiogramTaskRequest.fromJsonStrict(it) },
            entry(CDMAnswerBinary.SCHEMA) { CDMAnswerBinary.fromJsonStrict(it) },
            entry(CDMAnswerMultiChoice.SCHEMA) { CDMAnswerMultiChoice.fromJsonStrict(it) },
            entry(CDMAnswerSingleChoice.SCHEMA) { CDMAnswerSingleChoice.fromJsonStrict(it) },
            entry(CDMAnswerSlider.SCHEMA) { CDMAnswerSlider.fromJsonStrict(it) },
            entry(CDMAnswerText.SCHEMA) { CDMAnswerText.fromJsonStrict(it) },
            entry(CDMAttendeeRelationshipRole.SCHEMA) { CDMAttendeeRelationshipRole.fromJsonStrict(it) },
            entry(CDMAudiogram.SCHEMA) { CDMAudiogram.fromJsonStrict(it) },
            entry(CDMAudiogramAlgorithm.SCHEMA) { CDMAudiogramAlgorithm.fromJsonStrict(it) },
            entry(CDMAudiogramThresholdMeasurement.SCHEMA) { CDMAudiogramThresholdMeasurement.fromJsonStrict(it) },
            entry(CDMAudiogramThresholdTrial.SCHEMA) { CDMAudiogramThresholdTrial.fromJsonStrict(it) },
            entry(CDMAuditData.SCHEMA) { CDMAuditData.fromJsonStrict(it) },
            entry(CDMAuthenticatedOperatorRelationshipRole.SCHEMA) { CDMAuthenticatedOperatorRelationshipRole.fromJsonStrict(it) },
            entry(CDMAuthorisedChannels.SCHEMA) { CDMAuthorisedChannels.fromJsonStrict(it) },
            entry(CDMAvailableRelationshipRole.SCHEMA) { CDMAvailableRelationshipRole.fromJsonStrict(it) },
            entry(CDMBatteryChargingCycles.SCHEMA) { CDMBatteryChargingCycles.fromJsonStrict(it) },
            entry(CDMBatteryChargingDuration.SCHEMA) { CDMBatteryChargingDuration.fromJsonStrict(it) },
            entry(CDMBoneConductionImplant.SCHEMA) { CDMBoneConductionImplant.fromJsonStrict(it) },
            entry(CDMBoneConductionSoundProcessor.SCHEMA) { CDMBoneConductionSoundProcessor.fromJsonStrict(it) },
            entry(CDMCICandidate.SCHEMA) { CDMCICandidate.fromJsonStrict(it) },
            entry(CDMCIChannel.SCHEMA) { CDMCIChannel.fromJsonStrict(it) },
            entry(CDMCIClinician.SCHEMA) { CDMCIClinician.fromJsonStrict(it) },
            entry(CDMCIElectrodesFlaggingState.SCHEMA) { CDMCIElectrodesFlaggingState.fromJsonStrict(it) },
            entry(CDMCIImpedance.SCHEMA) { CDMCIImpedance.fromJsonStrict(it) },
            entry(CDMCIImpedancesObservation.SCHEMA) { CDMCIImpedancesObservation.fromJsonStrict(it) },
            entry(CDMCIMap.SCHEMA) { CDMCIMap.fromJsonStrict(it) },
            entry(CDMCIMapChannel.SCHEMA) { CDMCIMapChannel.fromJsonStrict(it) },
            entry(CDMCIRecipient.SCHEMA) { CDMCIRecipient.fromJsonStrict(it) },
            entry(CDMCIStimulationChannel.SCHEMA) { CDMCIStimulationChannel.fromJsonStrict(it) },
            entry(CDMChildRelationshipRole.SCHEMA) { CDMChildRelationshipRole.fromJsonStrict(it) },
            entry(CDMClient.SCHEMA) { CDMClient.fromJsonStrict(it) },
            entry(CDMClinicalAction.SCHEMA) { CDMClinicalAction.fromJsonStrict(it) },
            entry(CDMClinicalAnnotation.SCHEMA) { CDMClinicalAnnotation.fromJsonStrict(it) },
            entry(CDMClinicalDataSharingRelationshipRole.SCHEMA) { CDMClinicalDataSharingRelationshipRole.fromJsonStrict(it) },
            entry(CDMClinicalDataSyncSetting.SCHEMA) { CDMClinicalDataSyncSetting.fromJsonStrict(it) },
            entry(CDMClinicalDataUploadConsent.SCHEMA) { CDMClinicalDataUploadConsent.fromJsonStrict(it) },
            entry(CDMClinicalEncounter.SCHEMA) { CDMClinicalEncounter.fromJsonStrict(it) },
            entry(CDMClinicalObservation.SCHEMA) { CDMClinicalObservation.fromJsonStrict(it) },
            entry(CDMClinicalObservationTaskResponse.SCHEMA) { CDMClinicalObservationTaskResponse.fromJsonStrict(it) },
            entry(CDMClinicalPhotograph.SCHEMA) { CDMClinicalPhotograph.fromJsonStrict(it) },
            entry(CDMClinicalPhotoset.SCHEMA) { CDMClinicalPhotoset.fromJsonStrict(it) },
            entry(CDMComplianceCheckRequest.SCHEMA) { CDMComplianceCheckRequest.fromJsonStrict(it) },
            entry(CDMConfiguredForRelationshipRole.SCHEMA) { CDMConfiguredForRelationshipRole.fromJsonStrict(it) },
            entry(CDMConsent.SCHEMA) { CDMConsent.fromJsonStrict(it) },
            entry(CDMCountry.SCHEMA) { CDMCountry.fromJsonStrict(it) },
            entry(CDMCountrySettings.SCHEMA) { CDMCountrySettings.fromJsonStrict(it) },
            entry(CDMDataChannel.SCHEMA) { CDMDataChannel.fromJsonStrict(it) },
            entry(CDMDataChannelPull.SCHEMA) { CDMDataChannelPull.fromJsonStrict(it) },
            entry(CDMDataChannelPush.SCHEMA) { CDMDataChannelPush.fromJsonStrict(it) },
            entry(CDMDependentRelationshipRole.SCHEMA) { CDMDependentRelationshipRole.fromJsonStrict(it) },
            entry(CDMDevice.SCHEMA) { CDMDevice.fromJsonStrict(it) },
            entry(CDMDeviceAction.SCHEMA) { CDMDeviceAction.fromJsonStrict(it) },
            entry(CDMDeviceConfiguration.SCHEMA) { CDMDeviceConfiguration.fromJsonStrict(it) },
            entry(CDMDeviceConfigurationAction.SCHEMA) { CDMDeviceConfigurationAction.fromJsonStrict(it) },
            entry(CDMDeviceNumber.SCHEMA) { CDMDeviceNumber.fromJsonStrict(it) },
            entry(CDMDeviceObservation.SCHEMA) { CDMDeviceObservation.fromJsonStrict(it) },
            entry(CDMDeviceRef.SCHEMA) { CDMDeviceRef.fromJsonStrict(it) },
            entry(CDMDeviceRole.SCHEMA) { CDMDeviceRole.fromJsonStrict(it) },
            entry(CDMDigitTripletTestAlgorithm.SCHEMA) { CDMDigitTripletTestAlgorithm.fromJsonStrict(it) },
            entry(CDMDigitTripletTestTaskRequest.SCHEMA) { CDMDigitTripletTestTaskRequest.fromJsonStrict(it) },
            entry(CDMElectrodeComplianceChannel.SCHEMA) { CDMElectrodeComplianceChannel.fromJsonStrict(it) },
            entry(CDMElectrodeComplianceObservation.SCHEMA) { CDMElectrodeComplianceObservation.fromJsonStrict(it) },
            entry(CDMElectrodeFlaggingStatus.SCHEMA) { CDMElectrodeFlaggingStatus.fromJsonStrict(it) },
            entry(CDMEmployeeRelationshipRole.SCHEMA) { CDMEmployeeRelationshipRole.fromJsonStrict(it) },
            entry(CDMFeatureConfiguration.SCHEMA) { CDMFeatureConfiguration.fromJsonStrict(it) },
            entry(CDMFeatureCountryRelationship.SCHEMA) { CDMFeatureCountryRelationship.fromJsonStrict(it) },
            entry(CDMFirmware.SCHEMA) { CDMFirmware.fromJsonStrict(it) },
            entry(CDMFirmwareVersion.SCHEMA) { CDMFirmwareVersion.fromJsonStrict(it) },
            entry(CDMFrequencyBand.SCHEMA) { CDMFrequencyBand.fromJsonStrict(it) },
            entry(CDMHealthCareProvider.SCHEMA) { CDMHealthCareProvider.fromJsonStrict(it) },
            entry(CDMIdentifiableEntity.SCHEMA) { CDMIdentifiableEntity.fromJsonStrict(it) },
            entry(CDMIdentifiableEvent.SCHEMA) { CDMIdentifiableEvent.fromJsonStrict(it) },
            entry(CDMIdentifiableTimeSpan.SCHEMA) { CDMIdentifiableTimeSpan.fromJsonStrict(it) },
            entry(CDMImpedanceCheckRequest.SCHEMA) { CDMImpedanceCheckRequest.fromJsonStrict(it) },
            entry(CDMImplantRFLinkParameters.SCHEMA) { CDMImplantRFLinkParameters.fromJsonStrict(it) },
            entry(CDMImplantVoltageParameters.SCHEMA) { CDMImplantVoltageParameters.fromJsonStrict(it) },
            entry(CDMImplantedDeviceRelationshipRole.SCHEMA) { CDMImplantedDeviceRelationshipRole.fromJsonStrict(it) },
            entry(CDMMedia.SCHEMA) { CDMMedia.fromJsonStrict(it) },
            entry(CDMMediaPayload.SCHEMA) { CDMMediaPayload.fromJsonStrict(it) },
            entry(CDMMediaPayloadExternal.SCHEMA) { CDMMediaPayloadExternal.fromJsonStrict(it) },
            entry(CDMMediaRepresentation.SCHEMA) { CDMMediaRepresentation.fromJsonStrict(it) },
            entry(CDMMediaRepresentationInvalidated.SCHEMA) { CDMMediaRepresentationInvalidated.fromJsonStrict(it) },
            entry(CDMMediaRepresentationValidated.SCHEMA) { CDMMediaRepresentationValidated.fromJsonStrict(it) },
            entry(CDMMedicalDeviceManufacturer.SCHEMA) { CDMMedicalDeviceManufacturer.fromJsonStrict(it) },
            entry(CDMMicrophoneDegradationLevels.SCHEMA) { CDMMicrophoneDegradationLevels.fromJsonStrict(it) },
            entry(CDMMicrophoneDegradationStateChanges.SCHEMA) { CDMMicrophoneDegradationStateChanges.fromJsonStrict(it) },
            entry(CDMNPC.SCHEMA) { CDMNPC.fromJsonStrict(it) },
            entry(CDMNotificationSettings.SCHEMA) { CDMNotificationSettings.fromJsonStrict(it) },
            entry(CDMOrganisation.SCHEMA) { CDMOrganisation.fromJsonStrict(it) },
            entry(CDMOrganisationOrganisationRelationship.SCHEMA) { CDMOrganisationOrganisationRelationship.fromJsonStrict(it) },
            entry(CDMOrganisationPrivarioProgramRelationship.SCHEMA) { CDMOrganisationPrivarioProgramRelationship.fromJsonStrict(it) },
            entry(CDMOrganisationRef.SCHEMA) { CDMOrganisationRef.fromJsonStrict(it) },
            entry(CDMOrganisationWithAliases.SCHEMA) { CDMOrganisationWithAliases.fromJsonStrict(it) },
            entry(CDMOwnedEntity.SCHEMA) { CDMOwnedEntity.fromJsonStrict(it) },
            entry(CDMOwnerRelationshipRole.SCHEMA) { CDMOwnerRelationshipRole.fromJsonStrict(it) },
            entry(CDMParticipantRelationshipRole.SCHEMA) { CDMParticipantRelationshipRole.fromJsonStrict(it) },
            entry(CDMPerson.SCHEMA) { CDMPerson.fromJsonStrict(it) },
            entry(CDMPersonDeviceRelationship.SCHEMA) { CDMPersonDeviceRelationship.fromJsonStrict(it) },
            entry(CDMPersonOrganisationRelationship.SCHEMA) { CDMPersonOrganisationRelationship.fromJsonStrict(it) },
            entry(CDMPersonPersonRelationship.SCHEMA) { CDMPersonPersonRelationship.fromJsonStrict(it) },
            entry(CDMPersonPrivarioProgramRelationship.SCHEMA) { CDMPersonPrivarioProgramRelationship.fromJsonStrict(it) },
            entry(CDMPersonRef.SCHEMA) { CDMPersonRef.fromJsonStrict(it) },
            entry(CDMPersonRole.SCHEMA) { CDMPersonRole.fromJsonStrict(it) },
            entry(CDMPersonWithAliases.SCHEMA) { CDMPersonWithAliases.fromJsonStrict(it) },
            entry(CDMPhotographTaskRequest.SCHEMA) { CDMPhotographTaskRequest.fromJsonStrict(it) },
            entry(CDMPrivarioFeature.SCHEMA) { CDMPrivarioFeature.fromJsonStrict(it) },
            entry(CDMPrivarioImplant.SCHEMA) { CDMPrivarioImplant.fromJsonStrict(it) },
            entry(CDMPrivarioProgram.SCHEMA) { CDMPrivarioProgram.fromJsonStrict(it) },
            entry(CDMPrivarioProgramConfiguration.SCHEMA) { CDMPrivarioProgramConfiguration.fromJsonStrict(it) },
            entry(CDMProgram.SCHEMA) { CDMProgram.fromJsonStrict(it) },
            entry(CDMPublicData.SCHEMA) { CDMPublicData.fromJsonStrict(it) },
            entry(CDMQuestion.SCHEMA) { CDMQuestion.fromJsonStrict(it) },
            entry(CDMQuestionBinary.SCHEMA) { CDMQuestionBinary.fromJsonStrict(it) },
            entry(CDMQuestionMultiChoice.SCHEMA) { CDMQuestionMultiChoice.fromJsonStrict(it) },
            entry(CDMQuestionSingleChoice.SCHEMA) { CDMQuestionSingleChoice.fromJsonStrict(it) },
            entry(CDMQuestionSlider.SCHEMA) { CDMQuestionSlider.fromJsonStrict(it) },
            entry(CDMQuestionText.SCHEMA) { CDMQuestionText.fromJsonStrict(it) },
            entry(CDMQuestionnaire.SCHEMA) { CDMQuestionnaire.fromJsonStrict(it) },
            entry(CDMQuestionnaireElement.SCHEMA) { CDMQuestionnaireElement.fromJsonStrict(it) },
            entry(CDMQuestionnaireItems.SCHEMA) { CDMQuestionnaireItems.fromJsonStrict(it) },
            entry(CDMQuestionnaireResponse.SCHEMA) { CDMQuestionnaireResponse.fromJsonStrict(it) },
            entry(CDMQuestionnaireSection.SCHEMA) { CDMQuestionnaireSection.fromJsonStrict(it) },
            entry(CDMQuestionnaireTaskRequest.SCHEMA) { CDMQuestionnaireTaskRequest.fromJsonStrict(it) },
            entry(CDMQuestionnaireTaskResponse.SCHEMA) { CDMQuestionnaireTaskResponse.fromJsonStrict(it) },
            entry(CDMRecipientCheckClinicalReview.SCHEMA) { CDMRecipientCheckClinicalReview.fromJsonStrict(it) },
            entry(CDMRecipientCheckConversation.SCHEMA) { CDMRecipientCheckConversation.fromJsonStrict(it) },
            entry(CDMRecipientCheckConversationParticipant.SCHEMA) { CDMRecipientCheckConversationParticipant.fromJsonStrict(it) },
            entry(CDMRecipientCheckMessage.SCHEMA) { CDMRecipientCheckMessage.fromJsonStrict(it) },
            entry(CDMRecipientCheckRequest.SCHEMA) { CDMRecipientCheckRequest.fromJsonStrict(it) },
            entry(CDMRecipientCheckResponse.SCHEMA) { CDMRecipientCheckResponse.fromJsonStrict(it) },
            entry(CDMRecipientCheckState.SCHEMA) { CDMRecipientCheckState.fromJsonStrict(it) },
            entry(CDMRecipientHearingGoals.SCHEMA) { CDMRecipientHearingGoals.fromJsonStrict(it) },
            entry(CDMRecipientTaskRequest.SCHEMA) { CDMRecipientTaskRequest.fromJsonStrict(it) },
            entry(CDMRelationshipRole.SCHEMA) { CDMRelationshipRole.fromJsonStrict(it) },
            entry(CDMRelativeRelationshipRole.SCHEMA) { CDMRelativeRelationshipRole.fromJsonStrict(it) },
            entry(CDMReliabilityMetricsFeatureConfiguration.SCHEMA) { CDMReliabilityMetricsFeatureConfiguration.fromJsonStrict(it) },
            entry(CDMRemoteAssistFeatureConfiguration.SCHEMA) { CDMRemoteAssistFeatureConfiguration.fromJsonStrict(it) },
            entry(CDMRemoteCareCompatibility.SCHEMA) { CDMRemoteCareCompatibility.fromJsonStrict(it) },
            entry(CDMRemoteCareConfiguration.SCHEMA) { CDMRemoteCareConfiguration.fromJsonStrict(it) },
            entry(CDMRemoteCareEnrolmentTransactionRequest.SCHEMA) { CDMRemoteCareEnrolmentTransactionRequest.fromJsonStrict(it) },
            entry(CDMRemoteCareNotificationSettings.SCHEMA) { CDMRemoteCareNotificationSettings.fromJsonStrict(it) },
            entry(CDMRemoteCareStateChangeNotificationSetting.SCHEMA) { CDMRemoteCareStateChangeNotificationSetting.fromJsonStrict(it) },
            entry(CDMRemoteCounsellingNotificationSettings.SCHEMA) { CDMRemoteCounsellingNotificationSettings.fromJsonStrict(it) },
            entry(CDMSemanticVersion.SCHEMA) { CDMSemanticVersion.fromJsonStrict(it) },
            entry(CDMServicedByRelationshipRole.SCHEMA) { CDMServicedByRelationshipRole.fromJsonStrict(it) },
            entry(CDMSetting.SCHEMA) { CDMSetting.fromJsonStrict(it) },
            entry(CDMSliderLabel.SCHEMA) { CDMSliderLabel.fromJsonStrict(it) },
            entry(CDMSlotState.SCHEMA) { CDMSlotState.fromJsonStrict(it) },
            entry(CDMSoundProcessor.SCHEMA) { CDMSoundProcessor.fromJsonStrict(it) },
            entry(CDMSoundProcessorReliabilityMetrics.SCHEMA) { CDMSoundProcessorReliabilityMetrics.fromJsonStrict(it) },
            entry(CDMSoundProcessorUsageMetrics.SCHEMA) { CDMSoundProcessorUsageMetrics.fromJsonStrict(it) },
            entry(CDMSpeechReceptionThreshold.SCHEMA) { CDMSpeechReceptionThreshold.fromJsonStrict(it) },
            entry(CDMSpeechReceptionThresholdAlgorithm.SCHEMA) { CDMSpeechReceptionThresholdAlgorithm.fromJsonStrict(it) },
            entry(CDMSpeechReceptionThresholdMeasurement.SCHEMA) { CDMSpeechReceptionThresholdMeasurement.fromJsonStrict(it) },
            entry(CDMSpeechReceptionThresholdPresentation.SCHEMA) { CDMSpeechReceptionThresholdPresentation.fromJsonStrict(it) },
            entry(CDMSpouseRelationshipRole.SCHEMA) { CDMSpouseRelationshipRole.fromJsonStrict(it) },
            entry(CDMString.SCHEMA) { CDMString.fromJsonStrict(it) },
            entry(CDMTaskResponseException.SCHEMA) { CDMTaskResponseException.fromJsonStrict(it) },
            entry(CDMTestData.SCHEMA) { CDMTestData.fromJsonStrict(it) },
            entry(CDMTransactionRequest.SCHEMA) { CDMTransactionRequest.fromJsonStrict(it) },
            entry(CDMTypedEntity.SCHEMA) { CDMTypedEntity.fromJsonStrict(it) },
            entry(CDMUserRelationshipRole.SCHEMA) { CDMUserRelationshipRole.fromJsonStrict(it) }
        )
    }

    /**
     * Decodes any CDM typed entity from its JSON object, choosing the type by the schema it
     * carries.
     */
    fun fromJson(json: Map<String, Any?>): CDMValue<CDMTypedEntity> =
        json.tryGetSchema().flatMap { schema ->
            val decode = decoders[Key(schema.schema, schema.`class`)]
            // A null decode means no entry has this schema and class pair. In that case the elvis
            // returns Unrecognised, with the untouched JSON in a CDMUnrecognisedEntity and the
            // schema in UnsupportedSchema. Otherwise the decoder's own result is returned as it
            // is, whether it succeeded, migrated an older version or failed, because invoke has a
            // non-null return type and the elvis never replaces it. For example, JSON carrying
            // CDMPerson's schema and class names goes to CDMPerson.fromJsonStrict whatever its
            // version, while a class name that no entry uses comes back as Unrecognised.
            decode?.invoke(json) ?: Unrecognised(CDMUnrecognisedEntity(json), UnsupportedSchema(schema))
        }
}
