/*
 * Wraps the analytics adapter so Sound Check screens can report user actions, recording outcomes
 * and errors as events with typed properties. Each method sends exactly one event through the
 * adapter. Stop reasons go through SoundCheckAnalyticsMapper, which picks both the event and its
 * property, and the unsupported audio source case uses CommonAnalyticsMapper. The class holds no
 * state beyond the adapter, so calls can come in any order.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.analytics

import com.privario.analytics.events.SoundCheckEvent
import com.privario.analytics.properties.NumberOfRecordsLeftProperty
import com.privario.analytics.properties.NumberOfRecordsRightProperty
import com.privario.analytics.properties.RecordingLengthProperty
import com.privario.analytics.properties.RecordingUUIDProperty
import com.privario.analytics.properties.SoundCheckRecordingStopReasonProperty
import com.privario.analytics.properties.SoundCheckStageWhereErrorOccuredProperty
import com.privario.cdm.JsonExtensions
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck
import com.privario.sabretooth.analytics.CommonAnalyticsMapper
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import java.util.UUID

/**
 * Built by SoundCheckPresentationModule from an injected AnalyticsAdapter and reached from screens
 * through the analyticsLogger extensions.
 */
class SoundCheckAnalyticsLogger(private val adapter: AnalyticsAdapter) {

    fun logIntroVisitedScreen(getStartedShown: Boolean) {
        adapter.logEvent(SoundCheckEvent.WELCOME_INTRO_SCREEN, SoundCheckAnalyticsMapper.mapToIntroTypeProperty(getStartedShown))
    }

    /**
     * Each side is checked on its own, so if one side's count is null that position gets a null
     * argument instead of a count property, and the other side is still logged.
     */
    fun logRecordingListVisitedScreen(numRecordings: BiPair.Nullable<Int>) {
        adapter.logEvent(SoundCheckEvent.RECORDING_LIST_SCREEN,
                numRecordings.left?.let { NumberOfRecordsLeftProperty(it) },
                numRecordings.right?.let { NumberOfRecordsRightProperty(it) })
    }

    /**
     * Play, pause, delete and share all serialise the UUID the same way through JsonExtensions, so
     * one recording gets the same property string in all four events.
     */
    fun logPlayRecording(recordingUuid: UUID) {
        adapter.logEvent(SoundCheckEvent.PLAY_RECORDING,
                RecordingUUIDProperty(JsonExtensions.serialiseToString(recordingUuid)))
    }

    fun logPauseRecording(recordingUuid: UUID) {
        adapter.logEvent(SoundCheckEvent.PAUSE_RECORDING,
                RecordingUUIDProperty(JsonExtensions.serialiseToString(recordingUuid)))
    }

    fun logDeleteRecording(recordingUuid: UUID) {
        adapter.logEvent(SoundCheckEvent.DELETE_RECORDING,
                RecordingUUIDProperty(JsonExtensions.serialiseToString(recordingUuid)))
    }

    fun logShareRecording(recordingUuid: UUID) {
        adapter.logEvent(SoundCheckEvent.SHARE_RECORDING,
                RecordingUUIDProperty(JsonExtensions.serialiseToString(recordingUuid)))
    }

    fun logSoundProcessorDisconnected() {
        adapter.logEvent(SoundCheckEvent.SOUND_PROCESSOR_DISCONNECTED)
    }

    fun logDisableStreaming() {
        adapter.logEvent(SoundCheckEvent.DISABLE_ASHA)
    }

    fun logUnsupportedPhone() {
        adapter.logEvent(SoundCheckEvent.UNSUPPORTED_PHONE)
    }

    fun logRecordingStart() {
        adapter.logEvent(SoundCheckEvent.RECORDING_START)
    }

    /**
     * Event and property both come from the same reason: INTERFERENCE_BLOCK sends INTERFERENCE
     * with PACKETS_DROPPED, while USER_TRIGGERED_STOP sends RECORDING_STOP with USER_TRIGGERED.
     */
    fun logRecordingStop(reason: SoundCheck.StopReason) {
        adapter.logEvent(
                SoundCheckAnalyticsMapper
                        .mapToStopOrInterferenceEvent(reason),
                SoundCheckAnalyticsMapper
                        .mapToStopOrInterferenceProperty(reason)
        )
    }

    fun logRecordingSave(recordingLengthSeconds: Int) {
        adapter.logEvent(
                SoundCheckEvent.SAVE_RECORDING,
                RecordingLengthProperty(recordingLengthSeconds)
        )
    }

    /**
     * Shares the RECORDING_STOP event with the non-interference stop reasons, and is told apart
     * only by the CANNOT_START property.
     */
    fun logRecordingCannotStart() {
        adapter.logEvent(
                SoundCheckEvent.RECORDING_STOP,
                SoundCheckRecordingStopReasonProperty.CANNOT_START)
    }

    /**
     * This method and logNotEnoughSpaceToStartRecording send the same event, and only the stage
     * property, SAVING or STARTING, tells them apart.
     */
    fun logNotEnoughSpaceToSaveRecording() {
        adapter.logEvent(
                SoundCheckEvent.NO_SPACE_TO_RECORD,
                SoundCheckStageWhereErrorOccuredProperty.SAVING)
    }

    fun logNotEnoughSpaceToStartRecording() {
        adapter.logEvent(
                SoundCheckEvent.NO_SPACE_TO_RECORD,
                SoundCheckStageWhereErrorOccuredProperty.STARTING)
    }

    fun logFailedToShareRecording() {
        adapter.logEvent(
                SoundCheckEvent.UNABLE_TO_SHARE_RECORDING)
    }

    /**
     * The property is built only when both the input type and the device model are known. If
     * either is null, the event is sent with a null property argument.
     */
    fun logUnsupportedAudioSource(audioInputType: AudioInputTypeVal.Enum?, deviceModel: AudioInputDeviceModelVal.Enum?) {
        adapter.logEvent(
                SoundCheckEvent.AUDIO_SOURCE_UNSUPPORTED,
                if (audioInputType != null && deviceModel != null) {
                    CommonAnalyticsMapper.mapToSoundProcessorAudioSourceTypeProperty(audioInputType.value(), deviceModel.value())
                } else null
        )
    }

}
