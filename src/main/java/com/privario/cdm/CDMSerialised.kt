/*
 * Carries a CDM value through Java serialisation as two strings: a JSON text and a type label.
 * When the stream is read, it turns them back into a live value. On reading, Java serialisation
 * calls readResolve, and whatever it returns replaces the CDMSerialised instance. readResolve
 * switches on typeName to pick a decoder. Each decoder takes one of two inputs: the raw json
 * string, or a map that toJsonElement builds after Gson parses the text. Every branch's result
 * then goes through valueOrThrow, and the result of that call is what readResolve returns.
 */
package com.privario.cdm

import com.google.gson.JsonParser
import java.io.IOException
import java.io.Serializable

/**
 * Both constructor properties are read-only and together form the whole serialised state of an
 * instance. json holds the encoded value, and typeName holds the exact label that readResolve
 * matches on. The two must agree. Where the matching branch calls fromJsonStrict, json must parse
 * to a JSON object. Where it calls fromJson or builds a CDMUnrecognisedEnum, the text is handed
 * over unparsed. A typeName that matches no branch makes readResolve throw IOException, so any
 * code that builds an instance must use one of the listed labels, with exact spelling and case.
 */
class CDMSerialised(val json: String, val typeName: String) : Serializable {

    /**
     * Holds only the serialisation version constant, and nothing else in the class refers to the
     * companion.
     */
    companion object {
        /**
         * A const val in a companion object is emitted as a static final field on CDMSerialised
         * itself, which is where Java serialisation looks for serialVersionUID. Keeping it fixed
         * at 1 keeps the stream's class identity stable across recompiles. Changing the number
         * makes streams written with the old value fail with InvalidClassException before
         * readResolve is ever reached.
         */
        private const val serialVersionUID = 1L
    }

    /**
     * Parses the json text into the map form that every fromJsonStrict decoder takes. It is called
     * inside each such branch, so the text is parsed at most once per readResolve call, and only
     * when the chosen branch needs a map; fromJson branches skip parsing entirely. Parsing
     * exceptions are not caught here and are not IOException, so they propagate out of readResolve
     * unchanged.
     */
    private fun toJsonElement(jsonString: String): Map<String, Any?> {
        // Gson throws JsonSyntaxException for malformed text. asJsonObject throws
        // IllegalStateException when the top-level value is valid JSON but not an object, such as
        // [1,2] or "x". So a fromJsonStrict branch can only succeed when the root of json is an
        // object, such as {"a":1}.
        val jsonElement = JsonParser.parseString(jsonString).asJsonObject
        // The map returned by toMap goes straight to the caller, so the keys and value types each
        // fromJsonStrict decoder sees are whatever toMap produces for this object.
        return jsonElement.toMap()
    }

    // Called by Java deserialisation: rebuilds the original CDM value from its JSON form and type name.
    @Throws(IOException::class)
    fun readResolve(): Any {
        // Matches typeName by exact string equality, and the first equal label wins, so a repeated
        // label would make the later branch unreachable. Branches use three input shapes:
        // fromJsonStrict gets the parsed map, fromJson gets the raw text, and CDMUnrecognisedEnum
        // is built from the raw text. Some branches add asCDMValue or asCDMEnumValue so that every
        // branch yields a value valueOrThrow can be called on. For example, "CDMAddress" parses
        // json and then calls CDMAddress.fromJsonStrict. "CDMGender" passes json unchanged to
        // CDMGender.fromJson. "Foo" throws IOException("unrecognised type Foo for
        // deserialisation") before valueOrThrow runs.
        return when (typeName) {
            "CDMMediaRepresentationValidated" -> CDMMediaRepresentationValidated.fromJsonStrict(toJsonElement(json))
            "CDMDeviceRef" -> CDMDeviceRef.fromJsonStrict(toJsonElement(json))
            "CDMDataChannelPushCategory" -> CDMDataChannelPushCategory.fromJson(json)
            "CDMOrganisationOrganisationRelationship" -> CDMOrganisationOrganisationRelationship.fromJsonStrict(toJsonElement(json))
            "CDMOrganisation" -> CDMOrganisation.fromJsonStrict(toJsonElement(json))
            "CDMUIDString" -> CDMUIDString.fromJson(json).asCDMValue
            "CDMRecipientCheckState" -> CDMRecipientCheckState.fromJsonStrict(toJsonElement(json))
            "CDMReferenceToRootLevelEntity" -> CDMReferenceToRootLevelEntity.fromJson(json).asCDMValue
            "CDMRemoteCounsellingNotificationSettings" -> CDMRemoteCounsellingNotificationSettings.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckResponse" -> CDMRecipientCheckResponse.fromJsonStrict(toJsonElement(json))
            "CDMDeviceObservation" -> CDMDeviceObservation.fromJsonStrict(toJsonElement(json))
            "CDMAudiogram" -> CDMAudiogram.fromJsonStrict(toJsonElement(json))
            "CDMAuditData" -> CDMAuditData.fromJsonStrict(toJsonElement(json))
            "CDMBoneConductionSoundProcessor" -> CDMBoneConductionSoundProcessor.fromJsonStrict(toJsonElement(json))
            "CDMSemanticVersion" -> CDMSemanticVersion.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsWirelessReconnect" -> CDMSoundProcessorUsageMetricsWirelessReconnect.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSoundProcessorUsageMetricsVoiceActivityEvents" -> CDMSoundProcessorUsageMetricsVoiceActivityEvents.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMParticipantRelationshipRole" -> CDMParticipantRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMImplantChipID" -> CDMImplantChipID.fromJson(json).asCDMValue
            "CDMSoundProcessorUsageMetricsVocalisationEnvironment" -> CDMSoundProcessorUsageMetricsVocalisationEnvironment.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMQuestionMultiChoice" -> CDMQuestionMultiChoice.fromJsonStrict(toJsonElement(json))
            "CDMClinicalAction" -> CDMClinicalAction.fromJsonStrict(toJsonElement(json))
            "CDMQuestionnaireItems" -> CDMQuestionnaireItems.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSpatialNRMatrix" -> CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMRecipientCheckClinicalReviewOutcome" -> CDMRecipientCheckClinicalReviewOutcome.fromJson(json)
            "CDMDeviceConfiguration" -> CDMDeviceConfiguration.fromJsonStrict(toJsonElement(json))
            "CDMOrganisationPrivarioProgramRelationship" -> CDMOrganisationPrivarioProgramRelationship.fromJsonStrict(toJsonElement(json))
            "CDMDataChannelPull" -> CDMDataChannelPull.fromJsonStrict(toJsonElement(json))
            "CDMDataChannelPush" -> CDMDataChannelPush.fromJsonStrict(toJsonElement(json))
            "CDMDataChannelType" -> CDMDataChannelType.fromJson(json)
            "CDMRecipientHearingGoals" -> CDMRecipientHearingGoals.fromJsonStrict(toJsonElement(json))
            "CDMReferenceToRelationship" -> CDMReferenceToRelationship.fromJson(json).asCDMValue
            "CDMRecipientCheckWorkflow" -> CDMRecipientCheckWorkflow.fromJson(json)
            "CDMBatteryChargingDuration" -> CDMBatteryChargingDuration.fromJsonStrict(toJsonElement(json))
            "CDMClinicalEncounter" -> CDMClinicalEncounter.fromJsonStrict(toJsonElement(json))
            "CDMIdentifiableEntity" -> CDMIdentifiableEntity.fromJsonStrict(toJsonElement(json))
            "CDMAidedAudiogramTaskRequest" -> CDMAidedAudiogramTaskRequest.fromJsonStrict(toJsonElement(json))
            "CDMPrivarioImplantFamily" -> CDMPrivarioImplantFamily.fromJson(json)
            "CDMSlotState" -> CDMSlotState.fromJsonStrict(toJsonElement(json))
            "CDMFirmwareVersion" -> CDMFirmwareVersion.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsProgramChangesPerScene" -> CDMSoundProcessorUsageMetricsProgramChangesPerScene.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSoundProcessorUsageMetricsVoiceActivityDurations" -> CDMSoundProcessorUsageMetricsVoiceActivityDurations.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMRecipientTaskResponse" -> CDMRecipientTaskResponse.fromJsonStrict(toJsonElement(json))
            "CDMAddress" -> CDMAddress.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsUserTrigger" -> CDMSoundProcessorUsageMetricsUserTrigger.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMConfiguredForRelationshipRole" -> CDMConfiguredForRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsInputSelection" -> CDMSoundProcessorUsageMetricsInputSelection.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMIdentifiableEvent" -> CDMIdentifiableEvent.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsBatteryTypes" -> CDMSoundProcessorUsageMetricsBatteryTypes.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMAudiogramAlgorithm" -> CDMAudiogramAlgorithm.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsStimulationStateStimulating" -> CDMSoundProcessorUsageMetricsStimulationStateStimulating.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMPersonRef" -> CDMPersonRef.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsAlarms" -> CDMSoundProcessorUsageMetricsAlarms.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMRootIdentifier" -> CDMRootIdentifier.fromJson(json).asCDMValue
            "CDMIdentifiableEntityWithRefs" -> CDMIdentifiableEntityWithRefs.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetrics" -> CDMSoundProcessorUsageMetrics.fromJsonStrict(toJsonElement(json))
            "CDMRelationshipRole" -> CDMRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMDigitTripletTestTaskRequest" -> CDMDigitTripletTestTaskRequest.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsEvents" -> CDMSoundProcessorUsageMetricsEvents.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSpeechReceptionThreshold" -> CDMSpeechReceptionThreshold.fromJsonStrict(toJsonElement(json))
            "CDMOrganisationRef" -> CDMOrganisationRef.fromJsonStrict(toJsonElement(json))
            "CDMChildRelationshipRole" -> CDMChildRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMAudiogramThresholdTrial" -> CDMAudiogramThresholdTrial.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSlotEvents" -> CDMSoundProcessorUsageMetricsSlotEvents.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMCIImpedance" -> CDMCIImpedance.fromJsonStrict(toJsonElement(json))
            "CDMElectrodeFlaggingStatus" -> CDMElectrodeFlaggingStatus.fromJsonStrict(toJsonElement(json))
            "CDMDeviceCategory" -> CDMDeviceCategory.fromJson(json)
            "CDMAnswer" -> CDMAnswer.fromJsonStrict(toJsonElement(json))
            "CDMCIMap" -> CDMCIMap.fromJsonStrict(toJsonElement(json))
            "CDMLocus" -> CDMLocus.fromJson(json)
            "CDMMedia" -> CDMMedia.fromJsonStrict(toJsonElement(json))
            "CDMQuestionnaireTaskRequest" -> CDMQuestionnaireTaskRequest.fromJsonStrict(toJsonElement(json))
            "CDMClient" -> CDMClient.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsDurations" -> CDMSoundProcessorUsageMetricsDurations.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMDevice" -> CDMDevice.fromJsonStrict(toJsonElement(json))
            "CDMQuestionnaire" -> CDMQuestionnaire.fromJsonStrict(toJsonElement(json))
            "CDMEntity" -> CDMEntity.fromJsonStrict(toJsonElement(json))
            "CDMRemoteAssistFeatureConfiguration" -> CDMRemoteAssistFeatureConfiguration.fromJsonStrict(toJsonElement(json))
            "CDMGender" -> CDMGender.fromJson(json)
            "CDMAvailableRelationshipRole" -> CDMAvailableRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsEnvironmentalScenes" -> CDMSoundProcessorUsageMetricsEnvironmentalScenes.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMAdaptiveStepSizeAlgorithm" -> CDMAdaptiveStepSizeAlgorithm.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsRFLink" -> CDMSoundProcessorUsageMetricsRFLink.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMImplantRFLinkParameters" -> CDMImplantRFLinkParameters.fromJsonStrict(toJsonElement(json))
            "CDMMicrophoneDegradationStateChanges" -> CDMMicrophoneDegradationStateChanges.fromJsonStrict(toJsonElement(json))
            "CDMAnswerNumeric" -> CDMAnswerNumeric.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorReliabilityMetricsBatteryCharging" -> CDMSoundProcessorReliabilityMetricsBatteryCharging.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMComparisonOperator" -> CDMComparisonOperator.fromJson(json)
            "CDMCIImpedancesObservation" -> CDMCIImpedancesObservation.fromJsonStrict(toJsonElement(json))
            "CDMNotificationSettings" -> CDMNotificationSettings.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessor" -> CDMSoundProcessor.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckClinicalReview" -> CDMRecipientCheckClinicalReview.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsUserTriggeredChanges" -> CDMSoundProcessorUsageMetricsUserTriggeredChanges.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSoundProcessorUsageMetricsCompliance" -> CDMSoundProcessorUsageMetricsCompliance.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMPrivarioProgramRelationship" -> CDMPrivarioProgramRelationship.fromJsonStrict(toJsonElement(json))
            "CDMAnswerBinary" -> CDMAnswerBinary.fromJsonStrict(toJsonElement(json))
            "CDMElectrodeComplianceObservation" -> CDMElectrodeComplianceObservation.fromJsonStrict(toJsonElement(json))
            "CDMQuestionSingleChoice" -> CDMQuestionSingleChoice.fromJsonStrict(toJsonElement(json))
            "CDMPerson" -> CDMPerson.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSlots" -> CDMSoundProcessorUsageMetricsSlots.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMBatteryChargingCycles" -> CDMBatteryChargingCycles.fromJsonStrict(toJsonElement(json))
            "CDMElectrodeFlaggingStatusType" -> CDMElectrodeFlaggingStatusType.fromJson(json)
            "CDMRelationshipIdentifier" -> CDMRelationshipIdentifier.fromJson(json).asCDMValue
            "CDMPersonRole" -> CDMPersonRole.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckRequestType" -> CDMRecipientCheckRequestType.fromJson(json)
            "CDMDigitTripletTestAlgorithm" -> CDMDigitTripletTestAlgorithm.fromJsonStrict(toJsonElement(json))
            "CDMProgram" -> CDMProgram.fromJsonStrict(toJsonElement(json))
            "CDMAppVersions" -> CDMAppVersions.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMDeviceConfigurationAction" -> CDMDeviceConfigurationAction.fromJsonStrict(toJsonElement(json))
            "CDMSchema" -> CDMSchema.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMBoneConductionImplantFamily" -> CDMBoneConductionImplantFamily.fromJson(json)
            "CDMDateTime" -> CDMDateTime.fromJson(json).asCDMValue
            "CDMAnswerMultiChoice" -> CDMAnswerMultiChoice.fromJsonStrict(toJsonElement(json))
            "CDMString" -> CDMString.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsVoiceActivity" -> CDMSoundProcessorUsageMetricsVoiceActivity.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMEmployeeRole" -> CDMEmployeeRole.fromJson(json)
            "CDMSoundProcessorUsageMetricsWakeUpReason" -> CDMSoundProcessorUsageMetricsWakeUpReason.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMBoneConductionImplant" -> CDMBoneConductionImplant.fromJsonStrict(toJsonElement(json))
            "CDMDeviceRole" -> CDMDeviceRole.fromJsonStrict(toJsonElement(json))
            "CDMPrivarioImplantType" -> CDMPrivarioImplantType.fromJson(json)
            "CDMSoundProcessorUsageMetricsTapDetection" -> CDMSoundProcessorUsageMetricsTapDetection.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMHealthCareProvider" -> CDMHealthCareProvider.fromJsonStrict(toJsonElement(json))
            "CDMAidedAudiogram" -> CDMAidedAudiogram.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsVocalisationType" -> CDMSoundProcessorUsageMetricsVocalisationType.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSoundProcessorUsageMetricsInputSource" -> CDMSoundProcessorUsageMetricsInputSource.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMPersonDeviceRelationship" -> CDMPersonDeviceRelationship.fromJsonStrict(toJsonElement(json))
            "CDMAudiologicalUnitOfLoudness" -> CDMAudiologicalUnitOfLoudness.fromJson(json)
            "CDMAnswerText" -> CDMAnswerText.fromJsonStrict(toJsonElement(json))
            "CDMClinicalPhotoset" -> CDMClinicalPhotoset.fromJsonStrict(toJsonElement(json))
            "CDMComplianceCheckRequest" -> CDMComplianceCheckRequest.fromJsonStrict(toJsonElement(json))
            "CDMRelativeRelationshipRole" -> CDMRelativeRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckConversation" -> CDMRecipientCheckConversation.fromJsonStrict(toJsonElement(json))
            "CDMAuthenticatedOperatorRelationshipRole" -> CDMAuthenticatedOperatorRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMPsychoacousticResponse" -> CDMPsychoacousticResponse.fromJson(json)
            "CDMDeviceAction" -> CDMDeviceAction.fromJsonStrict(toJsonElement(json))
            "CDMReliabilityMetricsFeatureConfiguration" -> CDMReliabilityMetricsFeatureConfiguration.fromJsonStrict(toJsonElement(json))
            "CDMOwnerRelationshipRole" -> CDMOwnerRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMAnswerSlider" -> CDMAnswerSlider.fromJsonStrict(toJsonElement(json))
            "CDMSpouseRelationshipRole" -> CDMSpouseRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMOutputState" -> CDMOutputState.fromJson(json)
            "CDMDeviceRelationship" -> CDMDeviceRelationship.fromJsonStrict(toJsonElement(json))
            "CDMRemoteCareEnrolmentTransactionRequest" -> CDMRemoteCareEnrolmentTransactionRequest.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorReliabilityMetrics" -> CDMSoundProcessorReliabilityMetrics.fromJsonStrict(toJsonElement(json))
            "CDMCICandidate" -> CDMCICandidate.fromJsonStrict(toJsonElement(json))
            "CDMConsentStatus" -> CDMConsentStatus.fromJson(json)
            "CDMDataChannel" -> CDMDataChannel.fromJsonStrict(toJsonElement(json))
            "CDMClinicalAnnotation" -> CDMClinicalAnnotation.fromJsonStrict(toJsonElement(json))
            "CDMPrivarioImplant" -> CDMPrivarioImplant.fromJsonStrict(toJsonElement(json))
            "CDMAccountSettings" -> CDMAccountSettings.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorType" -> CDMSoundProcessorType.fromJson(json)
            "CDMDuration" -> CDMDuration.fromJson(json).asCDMValue
            "CDMMediaFormat" -> CDMMediaFormat.fromJson(json)
            "CDMAuthorisedChannels" -> CDMAuthorisedChannels.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsAccessoryStateDurations" -> CDMSoundProcessorUsageMetricsAccessoryStateDurations.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMImplantVoltageParameters" -> CDMImplantVoltageParameters.fromJsonStrict(toJsonElement(json))
            "CDMCIChannel" -> CDMCIChannel.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsChargingAlarmTypes" -> CDMSoundProcessorUsageMetricsChargingAlarmTypes.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMAnswerSingleChoice" -> CDMAnswerSingleChoice.fromJsonStrict(toJsonElement(json))
            "CDMDeviceNumber" -> CDMDeviceNumber.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSpatialNR" -> CDMSoundProcessorUsageMetricsSpatialNR.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSoundProcessorFamily" -> CDMSoundProcessorFamily.fromJson(json)
            "CDMSoundProcessorUsageMetricsPowerLevels" -> CDMSoundProcessorUsageMetricsPowerLevels.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMSoundProcessorUsageMetricsChargerConnections" -> CDMSoundProcessorUsageMetricsChargerConnections.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMCIRecipient" -> CDMCIRecipient.fromJsonStrict(toJsonElement(json))
            "CDMCountryRelationship" -> CDMCountryRelationship.fromJsonStrict(toJsonElement(json))
            "CDMRecipientTaskRequest" -> CDMRecipientTaskRequest.fromJsonStrict(toJsonElement(json))
            "CDMUnrecognisedEnum" -> CDMUnrecognisedEnum(json).asCDMEnumValue
            "CDMRecipientCheckConversationParticipant" -> CDMRecipientCheckConversationParticipant.fromJsonStrict(toJsonElement(json))
            "CDMLanguage" -> CDMLanguage.fromJson(json)
            "CDMSpeechReceptionThresholdMeasurement" -> CDMSpeechReceptionThresholdMeasurement.fromJsonStrict(toJsonElement(json))
            "CDMTypedEntity" -> CDMTypedEntity.fromJsonStrict(toJsonElement(json))
            "CDMClinicalPhotoView" -> CDMClinicalPhotoView.fromJson(json)
            "CDMPersonPersonRelationship" -> CDMPersonPersonRelationship.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsStimulationState" -> CDMSoundProcessorUsageMetricsStimulationState.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMMediaPayload" -> CDMMediaPayload.fromJsonStrict(toJsonElement(json))
            "CDMQuestionnaireTaskResponse" -> CDMQuestionnaireTaskResponse.fromJsonStrict(toJsonElement(json))
            "CDMFeatureCountryRelationship" -> CDMFeatureCountryRelationship.fromJsonStrict(toJsonElement(json))
            "CDMRemoteCareConfiguration" -> CDMRemoteCareConfiguration.fromJsonStrict(toJsonElement(json))
            "CDMOwnedEntity" -> CDMOwnedEntity.fromJsonStrict(toJsonElement(json))
            "CDMRemoteCareNotificationSettings" -> CDMRemoteCareNotificationSettings.fromJsonStrict(toJsonElement(json))
            "CDMCIStimulationChannelMode" -> CDMCIStimulationChannelMode.fromJson(json)
            "CDMPersonWithAliases" -> CDMPersonWithAliases.fromJsonStrict(toJsonElement(json))
            "CDMAvailabilityStrategy" -> CDMAvailabilityStrategy.fromJson(json)
            "CDMRemoteCareCompatibility" -> CDMRemoteCareCompatibility.fromJsonStrict(toJsonElement(json))
            "CDMBoneConductionImplantType" -> CDMBoneConductionImplantType.fromJson(json)
            "CDMUserRelationshipRole" -> CDMUserRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMSpeechReceptionThresholdPresentation" -> CDMSpeechReceptionThresholdPresentation.fromJsonStrict(toJsonElement(json))
            "CDMPersonRelationship" -> CDMPersonRelationship.fromJsonStrict(toJsonElement(json))
            "CDMAudiogramThresholdResult" -> CDMAudiogramThresholdResult.fromJson(json)
            "CDMSliderLabel" -> CDMSliderLabel.fromJsonStrict(toJsonElement(json))
            "CDMDataChannelPullCategory" -> CDMDataChannelPullCategory.fromJson(json)
            "CDMCIElectrodesFlaggingState" -> CDMCIElectrodesFlaggingState.fromJsonStrict(toJsonElement(json))
            "CDMPublicData" -> CDMPublicData.fromJsonStrict(toJsonElement(json))
            "CDMCountrySettings" -> CDMCountrySettings.fromJsonStrict(toJsonElement(json))
            "CDMOrganisationWithAliases" -> CDMOrganisationWithAliases.fromJsonStrict(toJsonElement(json))
            "CDMOrganisationRelationship" -> CDMOrganisationRelationship.fromJsonStrict(toJsonElement(json))
            "CDMConsent" -> CDMConsent.fromJsonStrict(toJsonElement(json))
            "CDMCountry" -> CDMCountry.fromJsonStrict(toJsonElement(json))
            "CDMRemoteCareVersionRequirement" -> CDMRemoteCareVersionRequirement.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMMicrophoneDegradationLevels" -> CDMMicrophoneDegradationLevels.fromJsonStrict(toJsonElement(json))
            "CDMCIStimulationChannel" -> CDMCIStimulationChannel.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSlotUsageSensitivity" -> CDMSoundProcessorUsageMetricsSlotUsageSensitivity.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMAudiologicalTestToneType" -> CDMAudiologicalTestToneType.fromJson(json)
            "CDMQuestionnaireResponse" -> CDMQuestionnaireResponse.fromJsonStrict(toJsonElement(json))
            "CDMImpedanceCheckRequest" -> CDMImpedanceCheckRequest.fromJsonStrict(toJsonElement(json))
            "CDMQuestionBinary" -> CDMQuestionBinary.fromJsonStrict(toJsonElement(json))
            "CDMBoneConductionSoundProcessorType" -> CDMBoneConductionSoundProcessorType.fromJson(json)
            "CDMQuestion" -> CDMQuestion.fromJsonStrict(toJsonElement(json))
            "CDMServicedByRelationshipRole" -> CDMServicedByRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMTestData" -> CDMTestData.fromJsonStrict(toJsonElement(json))
            "CDMAccountInvitationStatus" -> CDMAccountInvitationStatus.fromJson(json)
            "CDMSoundProcessorUsageMetricsLoudnessMatrix" -> CDMSoundProcessorUsageMetricsLoudnessMatrix.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMMediaRepresentationInvalidated" -> CDMMediaRepresentationInvalidated.fromJsonStrict(toJsonElement(json))
            "CDMURIString" -> CDMURIString.fromJson(json).asCDMValue
            "CDMOwnedIdentifier" -> CDMOwnedIdentifier.fromJson(json).asCDMValue
            "CDMImplantedDeviceRelationshipRole" -> CDMImplantedDeviceRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMClinicalDataSharingRelationshipRole" -> CDMClinicalDataSharingRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMFrequencyBand" -> CDMFrequencyBand.fromJsonStrict(toJsonElement(json))
            "CDMClinicalObservation" -> CDMClinicalObservation.fromJsonStrict(toJsonElement(json))
            "CDMTransactionRequest" -> CDMTransactionRequest.fromJsonStrict(toJsonElement(json))
            "CDMSpeechReceptionThresholdMeasurementResult" -> CDMSpeechReceptionThresholdMeasurementResult.fromJson(json)
            "CDMRelationship" -> CDMRelationship.fromJsonStrict(toJsonElement(json))
            "CDMClinicalPhotograph" -> CDMClinicalPhotograph.fromJsonStrict(toJsonElement(json))
            "CDMQuestionText" -> CDMQuestionText.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSlotUsageAutoscenes" -> CDMSoundProcessorUsageMetricsSlotUsageAutoscenes.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMClinicalDataSyncSetting" -> CDMClinicalDataSyncSetting.fromJsonStrict(toJsonElement(json))
            "CDMQuestionnaireSection" -> CDMQuestionnaireSection.fromJsonStrict(toJsonElement(json))
            "CDMElectrodeComplianceObservationResult" -> CDMElectrodeComplianceObservationResult.fromJson(json)
            "CDMUnrecognisedEntity" -> CDMUnrecognisedEntity.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMPhotographTaskRequest" -> CDMPhotographTaskRequest.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckWorkflowState" -> CDMRecipientCheckWorkflowState.fromJson(json)
            "CDMQuestionSlider" -> CDMQuestionSlider.fromJsonStrict(toJsonElement(json))
            "CDMFeatureConfiguration" -> CDMFeatureConfiguration.fromJsonStrict(toJsonElement(json))
            "CDMSerialNumber" -> CDMSerialNumber.fromJson(json).asCDMValue
            "CDMDate" -> CDMDate.fromJson(json).asCDMValue
            "CDMSoundProcessorUsageMetricsSlotUsage" -> CDMSoundProcessorUsageMetricsSlotUsage.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMMediaRepresentation" -> CDMMediaRepresentation.fromJsonStrict(toJsonElement(json))
            "CDMPrivarioFeature" -> CDMPrivarioFeature.fromJsonStrict(toJsonElement(json))
            "CDMElectrodeComplianceChannel" -> CDMElectrodeComplianceChannel.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsRFLinkQuality" -> CDMSoundProcessorUsageMetricsRFLinkQuality.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMRemoteCareStateChangeNotificationType" -> CDMRemoteCareStateChangeNotificationType.fromJson(json)
            "CDMSoundProcessorUsageMetricsChargingAlarms" -> CDMSoundProcessorUsageMetricsChargingAlarms.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMFirmware" -> CDMFirmware.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckMessage" -> CDMRecipientCheckMessage.fromJsonStrict(toJsonElement(json))
            "CDMMediaVariant" -> CDMMediaVariant.fromJson(json)
            "CDMDependentRelationshipRole" -> CDMDependentRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMMediaPayloadExternal" -> CDMMediaPayloadExternal.fromJsonStrict(toJsonElement(json))
            "CDMRecipientCheckRequest" -> CDMRecipientCheckRequest.fromJsonStrict(toJsonElement(json))
            "CDMEmployeeRelationshipRole" -> CDMEmployeeRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMTaskResponseException" -> CDMTaskResponseException.fromJsonStrict(toJsonElement(json))
            "CDMCIMapChannel" -> CDMCIMapChannel.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsProgramUsage" -> CDMSoundProcessorUsageMetricsProgramUsage.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMDocumentState" -> CDMDocumentState.fromJson(json)
            "CDMSoundProcessorUsageMetricsSlotCounters" -> CDMSoundProcessorUsageMetricsSlotCounters.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMCIImpedancesObservationResult" -> CDMCIImpedancesObservationResult.fromJson(json)
            "CDMProgramIcon" -> CDMProgramIcon.fromJson(json)
            "CDMClinicalDataUploadConsent" -> CDMClinicalDataUploadConsent.fromJsonStrict(toJsonElement(json))
            "CDMSetting" -> CDMSetting.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsAccessoryStateEvents" -> CDMSoundProcessorUsageMetricsAccessoryStateEvents.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMPersonOrganisationRelationship" -> CDMPersonOrganisationRelationship.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsSlotUsageVolume" -> CDMSoundProcessorUsageMetricsSlotUsageVolume.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMRecipientCheckConversationParticipantRole" -> CDMRecipientCheckConversationParticipantRole.fromJson(json)
            "CDMSoundProcessorUsageMetricsPowerLevelMatrix" -> CDMSoundProcessorUsageMetricsPowerLevelMatrix.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMQuestionnaireElement" -> CDMQuestionnaireElement.fromJsonStrict(toJsonElement(json))
            "CDMReferenceToOwnedEntity" -> CDMReferenceToOwnedEntity.fromJson(json).asCDMValue
            "CDMIdentifiableTimeSpan" -> CDMIdentifiableTimeSpan.fromJsonStrict(toJsonElement(json))
            "CDMSoundProcessorUsageMetricsBLELinkDisconnections" -> CDMSoundProcessorUsageMetricsBLELinkDisconnections.fromJsonStrict(toJsonElement(json)).asCDMValue
            "CDMImplantID" -> CDMImplantID.fromJson(json).asCDMValue
            "CDMAdaptivePowerLevelMode" -> CDMAdaptivePowerLevelMode.fromJson(json)
            "CDMBoneConductionSoundProcessorFamily" -> CDMBoneConductionSoundProcessorFamily.fromJson(json)
            "CDMMedicalDeviceManufacturer" -> CDMMedicalDeviceManufacturer.fromJsonStrict(toJsonElement(json))
            "CDMPersonPrivarioProgramRelationship" -> CDMPersonPrivarioProgramRelationship.fromJsonStrict(toJsonElement(json))
            "CDMClinicalObservationTaskResponse" -> CDMClinicalObservationTaskResponse.fromJsonStrict(toJsonElement(json))
            "CDMAttendeeRelationshipRole" -> CDMAttendeeRelationshipRole.fromJsonStrict(toJsonElement(json))
            "CDMAudiogramThresholdMeasurement" -> CDMAudiogramThresholdMeasurement.fromJsonStrict(toJsonElement(json))
            "CDMNPC" -> CDMNPC.fromJsonStrict(toJsonElement(json))
            "CDMSpeechReceptionThresholdAlgorithm" -> CDMSpeechReceptionThresholdAlgorithm.fromJsonStrict(toJsonElement(json))
            "CDMRemoteCareEnrolmentTransactionRequestState" -> CDMRemoteCareEnrolmentTransactionRequestState.fromJson(json)
            "CDMPrivarioProgram" -> CDMPrivarioProgram.fromJsonStrict(toJsonElement(json))
            "CDMRemoteCareStateChangeNotificationSetting" -> CDMRemoteCareStateChangeNotificationSetting.fromJsonStrict(toJsonElement(json))
            "CDMCIClinician" -> CDMCIClinician.fromJsonStrict(toJsonElement(json))
            "CDMPrivarioProgramConfiguration" -> CDMPrivarioProgramConfiguration.fromJsonStrict(toJsonElement(json))
            else -> throw IOException("unrecognised type $typeName for deserialisation")
        }.valueOrThrow()
    }
}
