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

    private class Key(val schema: String, val className: String) {
        override fun equals(other: Any?): Boolean =
            other is Key && other.schema == schema && other.className == className

        override fun hashCode(): Int = 31 * schema.hashCode() + className.hashCode()
    }

    private fun entry(
        schema: CDMSchema,
        parse: (Map<String, Any?>) -> CDMValue<CDMTypedEntity>
    ): Pair<Key, (Map<String, Any?>) -> CDMValue<CDMTypedEntity>> = Key(schema.schema, schema.`class`) to parse

    /**
     * Some decoders are declared over Map<String, Any>; the JSON maps here come from the same
     * parser, and a JSON null stands for an absent key to every lookup.
     */
    @Suppress("UNCHECKED_CAST")
    private val Map<String, Any?>.asStrictMap: Map<String, Any>
        get() = this as Map<String, Any>

    private val decoders: Map<Key, (Map<String, Any?>) -> CDMValue<CDMTypedEntity>> by lazy {
        mapOf(
            entry(CDMAccountSettings.SCHEMA) { CDMAccountSettings.fromJsonStrict(it.asStrictMap) },
            entry(CDMAdaptiveStepSizeAlgorithm.SCHEMA) { CDMAdaptiveStepSizeAlgorithm.fromJsonStrict(it.asStrictMap) },
            entry(CDMAddress.SCHEMA) { CDMAddress.fromJsonStrict(it.asStrictMap) },
            entry(CDMAidedAudiogram.SCHEMA) { CDMAidedAudiogram.fromJsonStrict(it.asStrictMap) },
            entry(CDMAidedAudiogramTaskRequest.SCHEMA) { CDMAidedAudiogramTaskRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMAnswerBinary.SCHEMA) { CDMAnswerBinary.fromJsonStrict(it.asStrictMap) },
            entry(CDMAnswerMultiChoice.SCHEMA) { CDMAnswerMultiChoice.fromJsonStrict(it.asStrictMap) },
            entry(CDMAnswerSingleChoice.SCHEMA) { CDMAnswerSingleChoice.fromJsonStrict(it.asStrictMap) },
            entry(CDMAnswerSlider.SCHEMA) { CDMAnswerSlider.fromJsonStrict(it.asStrictMap) },
            entry(CDMAnswerText.SCHEMA) { CDMAnswerText.fromJsonStrict(it.asStrictMap) },
            entry(CDMAttendeeRelationshipRole.SCHEMA) { CDMAttendeeRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMAudiogram.SCHEMA) { CDMAudiogram.fromJsonStrict(it.asStrictMap) },
            entry(CDMAudiogramAlgorithm.SCHEMA) { CDMAudiogramAlgorithm.fromJsonStrict(it.asStrictMap) },
            entry(CDMAudiogramThresholdMeasurement.SCHEMA) { CDMAudiogramThresholdMeasurement.fromJsonStrict(it.asStrictMap) },
            entry(CDMAudiogramThresholdTrial.SCHEMA) { CDMAudiogramThresholdTrial.fromJsonStrict(it.asStrictMap) },
            entry(CDMAuditData.SCHEMA) { CDMAuditData.fromJsonStrict(it.asStrictMap) },
            entry(CDMAuthenticatedOperatorRelationshipRole.SCHEMA) { CDMAuthenticatedOperatorRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMAuthorisedChannels.SCHEMA) { CDMAuthorisedChannels.fromJsonStrict(it.asStrictMap) },
            entry(CDMAvailableRelationshipRole.SCHEMA) { CDMAvailableRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMBatteryChargingCycles.SCHEMA) { CDMBatteryChargingCycles.fromJsonStrict(it.asStrictMap) },
            entry(CDMBatteryChargingDuration.SCHEMA) { CDMBatteryChargingDuration.fromJsonStrict(it.asStrictMap) },
            entry(CDMBoneConductionImplant.SCHEMA) { CDMBoneConductionImplant.fromJsonStrict(it.asStrictMap) },
            entry(CDMBoneConductionSoundProcessor.SCHEMA) { CDMBoneConductionSoundProcessor.fromJsonStrict(it.asStrictMap) },
            entry(CDMCICandidate.SCHEMA) { CDMCICandidate.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIChannel.SCHEMA) { CDMCIChannel.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIClinician.SCHEMA) { CDMCIClinician.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIElectrodesFlaggingState.SCHEMA) { CDMCIElectrodesFlaggingState.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIImpedance.SCHEMA) { CDMCIImpedance.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIImpedancesObservation.SCHEMA) { CDMCIImpedancesObservation.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIMap.SCHEMA) { CDMCIMap.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIMapChannel.SCHEMA) { CDMCIMapChannel.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIRecipient.SCHEMA) { CDMCIRecipient.fromJsonStrict(it.asStrictMap) },
            entry(CDMCIStimulationChannel.SCHEMA) { CDMCIStimulationChannel.fromJsonStrict(it.asStrictMap) },
            entry(CDMChildRelationshipRole.SCHEMA) { CDMChildRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMClient.SCHEMA) { CDMClient.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalAction.SCHEMA) { CDMClinicalAction.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalAnnotation.SCHEMA) { CDMClinicalAnnotation.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalDataSharingRelationshipRole.SCHEMA) { CDMClinicalDataSharingRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalDataSyncSetting.SCHEMA) { CDMClinicalDataSyncSetting.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalDataUploadConsent.SCHEMA) { CDMClinicalDataUploadConsent.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalEncounter.SCHEMA) { CDMClinicalEncounter.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalObservation.SCHEMA) { CDMClinicalObservation.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalObservationTaskResponse.SCHEMA) { CDMClinicalObservationTaskResponse.fromJsonStrict(it.asStrictMap) },
            entry(CDMClinicalPhotograph.SCHEMA) { CDMClinicalPhotograph.fromJsonStrict(it.asStrictMap) },
            entry(CDMComplianceCheckRequest.SCHEMA) { CDMComplianceCheckRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMConfiguredForRelationshipRole.SCHEMA) { CDMConfiguredForRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMConsent.SCHEMA) { CDMConsent.fromJsonStrict(it.asStrictMap) },
            entry(CDMCountry.SCHEMA) { CDMCountry.fromJsonStrict(it.asStrictMap) },
            entry(CDMCountrySettings.SCHEMA) { CDMCountrySettings.fromJsonStrict(it.asStrictMap) },
            entry(CDMDataChannel.SCHEMA) { CDMDataChannel.fromJsonStrict(it.asStrictMap) },
            entry(CDMDataChannelPull.SCHEMA) { CDMDataChannelPull.fromJsonStrict(it.asStrictMap) },
            entry(CDMDataChannelPush.SCHEMA) { CDMDataChannelPush.fromJsonStrict(it.asStrictMap) },
            entry(CDMDependentRelationshipRole.SCHEMA) { CDMDependentRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMDevice.SCHEMA) { CDMDevice.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceAction.SCHEMA) { CDMDeviceAction.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceConfiguration.SCHEMA) { CDMDeviceConfiguration.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceConfigurationAction.SCHEMA) { CDMDeviceConfigurationAction.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceNumber.SCHEMA) { CDMDeviceNumber.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceObservation.SCHEMA) { CDMDeviceObservation.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceRef.SCHEMA) { CDMDeviceRef.fromJsonStrict(it.asStrictMap) },
            entry(CDMDeviceRole.SCHEMA) { CDMDeviceRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMDigitTripletTestAlgorithm.SCHEMA) { CDMDigitTripletTestAlgorithm.fromJsonStrict(it.asStrictMap) },
            entry(CDMDigitTripletTestTaskRequest.SCHEMA) { CDMDigitTripletTestTaskRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMElectrodeComplianceChannel.SCHEMA) { CDMElectrodeComplianceChannel.fromJsonStrict(it.asStrictMap) },
            entry(CDMElectrodeComplianceObservation.SCHEMA) { CDMElectrodeComplianceObservation.fromJsonStrict(it.asStrictMap) },
            entry(CDMElectrodeFlaggingStatus.SCHEMA) { CDMElectrodeFlaggingStatus.fromJsonStrict(it.asStrictMap) },
            entry(CDMEmployeeRelationshipRole.SCHEMA) { CDMEmployeeRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMFeatureConfiguration.SCHEMA) { CDMFeatureConfiguration.fromJsonStrict(it.asStrictMap) },
            entry(CDMFeatureCountryRelationship.SCHEMA) { CDMFeatureCountryRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMFirmware.SCHEMA) { CDMFirmware.fromJsonStrict(it.asStrictMap) },
            entry(CDMFirmwareVersion.SCHEMA) { CDMFirmwareVersion.fromJsonStrict(it.asStrictMap) },
            entry(CDMFrequencyBand.SCHEMA) { CDMFrequencyBand.fromJsonStrict(it.asStrictMap) },
            entry(CDMHealthCareProvider.SCHEMA) { CDMHealthCareProvider.fromJsonStrict(it.asStrictMap) },
            entry(CDMIdentifiableEntity.SCHEMA) { CDMIdentifiableEntity.fromJsonStrict(it.asStrictMap) },
            entry(CDMIdentifiableEvent.SCHEMA) { CDMIdentifiableEvent.fromJsonStrict(it.asStrictMap) },
            entry(CDMIdentifiableTimeSpan.SCHEMA) { CDMIdentifiableTimeSpan.fromJsonStrict(it.asStrictMap) },
            entry(CDMImpedanceCheckRequest.SCHEMA) { CDMImpedanceCheckRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMImplantRFLinkParameters.SCHEMA) { CDMImplantRFLinkParameters.fromJsonStrict(it.asStrictMap) },
            entry(CDMImplantVoltageParameters.SCHEMA) { CDMImplantVoltageParameters.fromJsonStrict(it.asStrictMap) },
            entry(CDMImplantedDeviceRelationshipRole.SCHEMA) { CDMImplantedDeviceRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMMedia.SCHEMA) { CDMMedia.fromJsonStrict(it.asStrictMap) },
            entry(CDMMediaPayload.SCHEMA) { CDMMediaPayload.fromJsonStrict(it.asStrictMap) },
            entry(CDMMediaPayloadExternal.SCHEMA) { CDMMediaPayloadExternal.fromJsonStrict(it.asStrictMap) },
            entry(CDMMediaRepresentation.SCHEMA) { CDMMediaRepresentation.fromJsonStrict(it.asStrictMap) },
            entry(CDMMediaRepresentationInvalidated.SCHEMA) { CDMMediaRepresentationInvalidated.fromJsonStrict(it.asStrictMap) },
            entry(CDMMediaRepresentationValidated.SCHEMA) { CDMMediaRepresentationValidated.fromJsonStrict(it.asStrictMap) },
            entry(CDMMedicalDeviceManufacturer.SCHEMA) { CDMMedicalDeviceManufacturer.fromJsonStrict(it.asStrictMap) },
            entry(CDMMicrophoneDegradationLevels.SCHEMA) { CDMMicrophoneDegradationLevels.fromJsonStrict(it.asStrictMap) },
            entry(CDMMicrophoneDegradationStateChanges.SCHEMA) { CDMMicrophoneDegradationStateChanges.fromJsonStrict(it.asStrictMap) },
            entry(CDMNPC.SCHEMA) { CDMNPC.fromJsonStrict(it.asStrictMap) },
            entry(CDMNotificationSettings.SCHEMA) { CDMNotificationSettings.fromJsonStrict(it.asStrictMap) },
            entry(CDMOrganisation.SCHEMA) { CDMOrganisation.fromJsonStrict(it.asStrictMap) },
            entry(CDMOrganisationOrganisationRelationship.SCHEMA) { CDMOrganisationOrganisationRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMOrganisationPrivarioProgramRelationship.SCHEMA) { CDMOrganisationPrivarioProgramRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMOrganisationRef.SCHEMA) { CDMOrganisationRef.fromJsonStrict(it.asStrictMap) },
            entry(CDMOrganisationWithAliases.SCHEMA) { CDMOrganisationWithAliases.fromJsonStrict(it.asStrictMap) },
            entry(CDMOwnedEntity.SCHEMA) { CDMOwnedEntity.fromJsonStrict(it.asStrictMap) },
            entry(CDMOwnerRelationshipRole.SCHEMA) { CDMOwnerRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMParticipantRelationshipRole.SCHEMA) { CDMParticipantRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMPerson.SCHEMA) { CDMPerson.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonDeviceRelationship.SCHEMA) { CDMPersonDeviceRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonOrganisationRelationship.SCHEMA) { CDMPersonOrganisationRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonPersonRelationship.SCHEMA) { CDMPersonPersonRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonPrivarioProgramRelationship.SCHEMA) { CDMPersonPrivarioProgramRelationship.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonRef.SCHEMA) { CDMPersonRef.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonRole.SCHEMA) { CDMPersonRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMPersonWithAliases.SCHEMA) { CDMPersonWithAliases.fromJsonStrict(it.asStrictMap) },
            entry(CDMPhotographTaskRequest.SCHEMA) { CDMPhotographTaskRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMPrivarioFeature.SCHEMA) { CDMPrivarioFeature.fromJsonStrict(it.asStrictMap) },
            entry(CDMPrivarioImplant.SCHEMA) { CDMPrivarioImplant.fromJsonStrict(it.asStrictMap) },
            entry(CDMPrivarioProgram.SCHEMA) { CDMPrivarioProgram.fromJsonStrict(it.asStrictMap) },
            entry(CDMPrivarioProgramConfiguration.SCHEMA) { CDMPrivarioProgramConfiguration.fromJsonStrict(it.asStrictMap) },
            entry(CDMProgram.SCHEMA) { CDMProgram.fromJsonStrict(it.asStrictMap) },
            entry(CDMPublicData.SCHEMA) { CDMPublicData.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestion.SCHEMA) { CDMQuestion.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionBinary.SCHEMA) { CDMQuestionBinary.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionMultiChoice.SCHEMA) { CDMQuestionMultiChoice.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionSingleChoice.SCHEMA) { CDMQuestionSingleChoice.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionSlider.SCHEMA) { CDMQuestionSlider.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionText.SCHEMA) { CDMQuestionText.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaire.SCHEMA) { CDMQuestionnaire.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaireElement.SCHEMA) { CDMQuestionnaireElement.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaireItems.SCHEMA) { CDMQuestionnaireItems.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaireResponse.SCHEMA) { CDMQuestionnaireResponse.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaireSection.SCHEMA) { CDMQuestionnaireSection.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaireTaskRequest.SCHEMA) { CDMQuestionnaireTaskRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMQuestionnaireTaskResponse.SCHEMA) { CDMQuestionnaireTaskResponse.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckClinicalReview.SCHEMA) { CDMRecipientCheckClinicalReview.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckConversation.SCHEMA) { CDMRecipientCheckConversation.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckConversationParticipant.SCHEMA) { CDMRecipientCheckConversationParticipant.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckMessage.SCHEMA) { CDMRecipientCheckMessage.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckRequest.SCHEMA) { CDMRecipientCheckRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckResponse.SCHEMA) { CDMRecipientCheckResponse.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientCheckState.SCHEMA) { CDMRecipientCheckState.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientHearingGoals.SCHEMA) { CDMRecipientHearingGoals.fromJsonStrict(it.asStrictMap) },
            entry(CDMRecipientTaskRequest.SCHEMA) { CDMRecipientTaskRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMRelationshipRole.SCHEMA) { CDMRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMRelativeRelationshipRole.SCHEMA) { CDMRelativeRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMReliabilityMetricsFeatureConfiguration.SCHEMA) { CDMReliabilityMetricsFeatureConfiguration.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteAssistFeatureConfiguration.SCHEMA) { CDMRemoteAssistFeatureConfiguration.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteCareCompatibility.SCHEMA) { CDMRemoteCareCompatibility.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteCareConfiguration.SCHEMA) { CDMRemoteCareConfiguration.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteCareEnrolmentTransactionRequest.SCHEMA) { CDMRemoteCareEnrolmentTransactionRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteCareNotificationSettings.SCHEMA) { CDMRemoteCareNotificationSettings.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteCareStateChangeNotificationSetting.SCHEMA) { CDMRemoteCareStateChangeNotificationSetting.fromJsonStrict(it.asStrictMap) },
            entry(CDMRemoteCounsellingNotificationSettings.SCHEMA) { CDMRemoteCounsellingNotificationSettings.fromJsonStrict(it.asStrictMap) },
            entry(CDMSemanticVersion.SCHEMA) { CDMSemanticVersion.fromJsonStrict(it.asStrictMap) },
            entry(CDMServicedByRelationshipRole.SCHEMA) { CDMServicedByRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMSetting.SCHEMA) { CDMSetting.fromJsonStrict(it.asStrictMap) },
            entry(CDMSliderLabel.SCHEMA) { CDMSliderLabel.fromJsonStrict(it.asStrictMap) },
            entry(CDMSlotState.SCHEMA) { CDMSlotState.fromJsonStrict(it.asStrictMap) },
            entry(CDMSoundProcessor.SCHEMA) { CDMSoundProcessor.fromJsonStrict(it.asStrictMap) },
            entry(CDMSoundProcessorReliabilityMetrics.SCHEMA) { CDMSoundProcessorReliabilityMetrics.fromJsonStrict(it.asStrictMap) },
            entry(CDMSoundProcessorUsageMetrics.SCHEMA) { CDMSoundProcessorUsageMetrics.fromJsonStrict(it.asStrictMap) },
            entry(CDMSpeechReceptionThreshold.SCHEMA) { CDMSpeechReceptionThreshold.fromJsonStrict(it.asStrictMap) },
            entry(CDMSpeechReceptionThresholdAlgorithm.SCHEMA) { CDMSpeechReceptionThresholdAlgorithm.fromJsonStrict(it.asStrictMap) },
            entry(CDMSpeechReceptionThresholdMeasurement.SCHEMA) { CDMSpeechReceptionThresholdMeasurement.fromJsonStrict(it.asStrictMap) },
            entry(CDMSpeechReceptionThresholdPresentation.SCHEMA) { CDMSpeechReceptionThresholdPresentation.fromJsonStrict(it.asStrictMap) },
            entry(CDMSpouseRelationshipRole.SCHEMA) { CDMSpouseRelationshipRole.fromJsonStrict(it.asStrictMap) },
            entry(CDMString.SCHEMA) { CDMString.fromJsonStrict(it.asStrictMap) },
            entry(CDMTaskResponseException.SCHEMA) { CDMTaskResponseException.fromJsonStrict(it.asStrictMap) },
            entry(CDMTestData.SCHEMA) { CDMTestData.fromJsonStrict(it.asStrictMap) },
            entry(CDMTransactionRequest.SCHEMA) { CDMTransactionRequest.fromJsonStrict(it.asStrictMap) },
            entry(CDMTypedEntity.SCHEMA) { CDMTypedEntity.fromJsonStrict(it.asStrictMap) },
            entry(CDMUserRelationshipRole.SCHEMA) { CDMUserRelationshipRole.fromJsonStrict(it.asStrictMap) }
        )
    }

    /**
     * Decodes any CDM typed entity from its JSON object, choosing the type by the schema it
     * carries.
     */
    fun fromJson(json: Map<String, Any?>): CDMValue<CDMTypedEntity> =
        json.tryGetSchema().flatMap { schema ->
            val decode = decoders[Key(schema.schema, schema.`class`)]
            decode?.invoke(json) ?: Unrecognised(CDMUnrecognisedEntity(json), UnsupportedSchema(schema))
        }
}
