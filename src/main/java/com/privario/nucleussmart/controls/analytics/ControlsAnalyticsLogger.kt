/*
 * Turns control changes and screen, menu and announcement actions into analytics events sent
 * through the AnalyticsAdapter, and hands hearing-aid state and application-mode logging to the
 * shared common logger. Each log method pairs an event constant with properties: the side comes
 * from ControlsAnalyticsMapper, slot and program from the mappers, plus a device-type list. Sound
 * processor lists are sized by the modified side, while hearing-aid events use a single
 * HEARING_AID entry. The top-level SpapiConnectors extensions derive device types per locus from
 * connector state, for callers of logIncrementalChange. Beyond its two injected collaborators the
 * class holds no state.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.analytics.events.AnnouncementsEvent
import com.privario.analytics.events.DeviceStatusEvent
import com.privario.analytics.events.HomeEvent
import com.privario.analytics.events.SystemEvent
import com.privario.analytics.properties.ApplicationMenuTapProperty
import com.privario.analytics.properties.PrivarioQuickActionTypeProperty
import com.privario.analytics.properties.GNAccessoryProperty
import com.privario.analytics.properties.GNAudioInputTypeProperty
import com.privario.analytics.properties.GNAudioSourceTypeProperty
import com.privario.analytics.properties.HearingAidProgramProperty
import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.analytics.properties.HearingDevicesProperty
import com.privario.analytics.properties.SetUpHearingAidSelectedActionProperty
import com.privario.analytics.properties.SlotNumberProperty
import com.privario.analytics.remote_care_events.RemoteCheckEvent
import com.privario.analytics.remote_care_properties.RemoteCheckEnteredFromProperty
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.ui.view.control.ControlModifiedSide
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.controls.ui.view.control.locus
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.sabretooth.analytics.CommonAnalyticsMapper
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.getAbstractAccessoryType
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

/**
 * Stateless wrapper; every method either calls adapter.logEvent once or at most once, or forwards
 * to nucleusSmartCommonAnalyticsLogger.
 */
class ControlsAnalyticsLogger(private val adapter: AnalyticsAdapter,
                              private val nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger) {

    /**
     * Uses only the side count, not the hardware actually on each side: Both gives
     * [SOUND_PROCESSOR, SOUND_PROCESSOR], and any other side gives a single SOUND_PROCESSOR.
     */
    private fun getProcessorDeviceTypeListByModifiedSide(modifiedSide: ControlModifiedSide): List<HearingDeviceTypeProperty> {
        val numberOfDevices = if(modifiedSide == ControlModifiedSide.Both) {
            2
        } else {
            1 // single side
        }
        return List(numberOfDevices) {
            HearingDeviceTypeProperty.SOUND_PROCESSOR
        }
    }

    /**
     * Wraps the list as the single property the adapter expects; one entry per affected device.
     */
    private fun getDeviceTypes(deviceTypeProperties: List<HearingDeviceTypeProperty>): HearingDevicesProperty {
        return HearingDevicesProperty(deviceTypeProperties)
    }

    /**
     * Does not log an event here; it updates hearing-aid audio-source state held by the common
     * logger, keyed by locus.
     */
    internal fun setAudioSources(locus: Locus, audioSources: List<HaProgram>, hasPhoneClip: Boolean, isCharging: Boolean) {
        nucleusSmartCommonAnalyticsLogger.setHearingAidAudioSources(locus, audioSources, hasPhoneClip, isCharging)
    }

    /**
     * Records the active slot and environment for the locus in the common logger; no event is sent
     * from this class.
     */
    internal fun setHearingAidActiveProgram(locus: Locus, slot: Int, environment: HaEnvironment) {
        nucleusSmartCommonAnalyticsLogger.setHearingAidActiveProgramAndSlot(locus, slot, environment)
    }

    /**
     * Stores the program slot list for the locus in the common logger.
     */
    internal fun setHearingAidPrograms(locus: Locus, programs: List<HaProgram>) {
        nucleusSmartCommonAnalyticsLogger.setHearingAidProgramSlots(locus, programs)
    }

    /**
     * Sound processor program change: the slot and program icon are mapped, and the device list
     * grows to two entries when both sides changed.
     */
    internal fun logSoundProcessorProgramChange(event: ControlValuesChangedEvent.SpProgram) {
        adapter.logEvent(
            HomeEvent.PROGRAM_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
            NucleusSmartAnalyticsMapper.mapToSlotNumberProperty(event.newSlot),
            NucleusSmartAnalyticsMapper.mapToSoundProcessorProgramProperty(event.programIcon),
            getDeviceTypes(getProcessorDeviceTypeListByModifiedSide(event.modifiedSide))
        )
    }

    internal fun logSoundProcessorAudioSourceChange(event: ControlValuesChangedEvent.SpAudioSource) {
        // Logs only when both audioInputType and deviceModel are non-null; if either is null the
        // change is dropped with no event and no error.
        event.audioInputType?.let {
            event.deviceModel?.let { device ->
                adapter.logEvent(
                    HomeEvent.AUDIO_SOURCE_CHANGE,
                    ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
                    CommonAnalyticsMapper.mapToPrivarioAudioInputTypeProperty(it),
                    CommonAnalyticsMapper.mapToSoundProcessorAudioSourceTypeProperty(
                        it.value(),
                        device.value()
                    ),
                    getDeviceTypes(getProcessorDeviceTypeListByModifiedSide(event.modifiedSide))
                )
            }
        }
    }

    /**
     * Side is still taken from the event, but the device list is a single HEARING_AID whatever
     * side was modified.
     */
    internal fun logHearingAidProgramChange(event: ControlValuesChangedEvent.HaProgram) {
        adapter.logEvent(
            HomeEvent.PROGRAM_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
            NucleusSmartAnalyticsMapper.mapToSlotNumberProperty(event.newSlot),
            NucleusSmartAnalyticsMapper.mapToHearingAidProgramProperty(event.environment),
            getDeviceTypes(listOf(HearingDeviceTypeProperty.HEARING_AID))
        )
    }

    /**
     * A cleared program still reports PROGRAM_CHANGE, with NA for both slot and program, so it is
     * told apart by those values.
     */
    internal fun logHearingAidProgramCleared(side: ControlModifiedSide) {
        adapter.logEvent(
            HomeEvent.PROGRAM_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(side),
            SlotNumberProperty.NA,
            HearingAidProgramProperty.NA,
            getDeviceTypes(listOf(HearingDeviceTypeProperty.HEARING_AID))
        )
    }

    /**
     * GN input type is always NA here; accessory and source type both come from the event's
     * program, the latter via getAbstractAccessoryType(false).
     */
    internal fun logHearingAidAudioSourceChange(event: ControlValuesChangedEvent.HaAudioSource) {
        adapter.logEvent(
            HomeEvent.AUDIO_SOURCE_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
            GNAudioInputTypeProperty.NA,
            ControlsAnalyticsMapper.mapToGNAccessory(event.program.accessoryType),
            getDeviceTypes(listOf(HearingDeviceTypeProperty.HEARING_AID)),
            CommonAnalyticsMapper.mapToHearingAidAudioSourceTypeProperty(event.program.getAbstractAccessoryType(false)),
        )
    }

    /**
     * A cleared audio source is reported as a change to microphones only, in the same property
     * order as logHearingAidAudioSourceChange.
     */
    internal fun logHearingAidAudioSourceCleared(side: ControlModifiedSide) {
        adapter.logEvent(
            HomeEvent.AUDIO_SOURCE_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(side),
            GNAudioInputTypeProperty.NA,
            GNAccessoryProperty.MICS_ONLY,
            getDeviceTypes(listOf(HearingDeviceTypeProperty.HEARING_AID)),
            GNAudioSourceTypeProperty.MICS_ONLY
        )
    }

    /**
     * The three application-mode methods only forward the demo flag; the entry point is told apart
     * by which common-logger method is called.
     */
    internal fun logApplicationModeChangedFromAppMenu(didComeFromDemo: Boolean){
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromAppMenu(didComeFromDemo)
    }

    internal fun logApplicationModeChangedFromAlert(didComeFromDemo: Boolean){
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromAlert(didComeFromDemo)
    }

    internal fun logApplicationModeChangedFromBackButton(didComeFromDemo: Boolean){
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromBackButton(didComeFromDemo)
    }

    /**
     * Screen and menu events carry no properties beyond the event itself.
     */
    internal fun logHomeScreen(){
        adapter.logEvent(HomeEvent.HOME_SCREEN)
    }

    internal fun logDeviceStatusScreen(){
        adapter.logEvent(DeviceStatusEvent.DEVICE_STATUS_SCREEN)
    }

    internal fun logApplicationMenuOpened(){
        adapter.logEvent(HomeEvent.APPLICATION_MENU_OPENED)
    }

    internal fun logApplicationMenuClosed(){
        adapter.logEvent(HomeEvent.APPLICATION_MENU_CLOSED)
    }

    internal fun logApplicationMenuButtonPressed(buttonAction: ApplicationMenuTapProperty){
        adapter.logEvent(HomeEvent.APPLICATION_MENU_TAP, buttonAction)
    }

    internal fun logResetToClinicianSettings(){
        adapter.logEvent(SystemEvent.RESET_TO_CLINICIAN_SETTINGS)
    }

    internal fun logSetUpHearingAidAnnouncementButtonPressed(actionProp: SetUpHearingAidSelectedActionProperty){
        adapter.logEvent(AnnouncementsEvent.SET_UP_HEARING_AID_SELECTED, actionProp)
    }

    /**
     * Public, unlike most methods here; the two remote-check methods log the same ENTERED event
     * and differ only in the entered-from property.
     */
    fun logRemoteCheckEnteredFromMenu(){
        adapter.logEvent(RemoteCheckEvent.ENTERED, RemoteCheckEnteredFromProperty.NSA_MENU)
    }

    fun logRemoteCheckEnteredFromNotification(){
        adapter.logEvent(RemoteCheckEvent.ENTERED, RemoteCheckEnteredFromProperty.NOTIFICATION)
    }

    /**
     * The caller supplies the device types, for example from SpapiConnectors.getDeviceTypes; the
     * event constant itself depends on target and parentTarget.
     */
    internal fun logIncrementalChange(
        devicesTypeProperties: List<HearingDeviceTypeProperty>,
        event: ControlValuesChangedEvent.Level
    ){
        adapter.logEvent(
            ControlsAnalyticsMapper.mapToIncrementalChangeEvent(event.target, event.parentTarget),
            ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
            ControlsAnalyticsMapper.mapToIncrementChangeDirectionProperty(event.isIncrease),
            getDeviceTypes(devicesTypeProperties),
            *ControlsAnalyticsMapper.mapToNewValueSideProperty(event)
        )
    }

    /**
     * Hearing-aid quick filter toggle; the filter type is mapped and the device list is fixed to
     * one HEARING_AID.
     */
    internal fun logHaQuickFilterSelectionChanged(event: ControlValuesChangedEvent.HaFilter) {
        adapter.logEvent(
            HomeEvent.NOISE_FILTER_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
            CommonAnalyticsMapper.mapToEnabledStatusProperty(event.isEnabled),
            ControlsAnalyticsMapper.mapToGNQuickActionTypeProperty(event.type),
            getDeviceTypes(listOf(HearingDeviceTypeProperty.HEARING_AID)),
        )
    }

    /**
     * Sound processor filter toggles are always reported as FORWARDFOCUS, with device count taken
     * from the modified side.
     */
    internal fun logForwardFocusEnabled(event: ControlValuesChangedEvent.SpFilter) {
        adapter.logEvent(
            HomeEvent.NOISE_FILTER_CHANGE,
            ControlsAnalyticsMapper.mapToSideProperty(event.modifiedSide),
            CommonAnalyticsMapper.mapToEnabledStatusProperty(event.isEnabled),
            PrivarioQuickActionTypeProperty.FORWARDFOCUS,
            getDeviceTypes(getProcessorDeviceTypeListByModifiedSide(event.modifiedSide))
        )
    }
}

/**
 * Only in Bimodal laterality with an unusable connector at that locus is the side counted as a
 * hearing aid; a usable bimodal connector or any other laterality gives SOUND_PROCESSOR.
 */
private fun SpapiConnectors.getDeviceType(locus: Locus) =
    if (laterality.value == Laterality.Bimodal && !get(locus).isUsable) {
        HearingDeviceTypeProperty.HEARING_AID
    } else {
        HearingDeviceTypeProperty.SOUND_PROCESSOR
    }

/**
 * A single side yields one entry; Both maps every Locus entry in declaration order, so the list is
 * as long as Locus.entries, e.g. a bimodal pair with one unusable connector gives one HEARING_AID
 * and one SOUND_PROCESSOR.
 */
fun SpapiConnectors.getDeviceTypes(modifiedSide: ControlModifiedSide): List<HearingDeviceTypeProperty> = when (modifiedSide) {
    is ControlModifiedSide.SingleSide -> listOf(getDeviceType(modifiedSide.locus))
    ControlModifiedSide.Both -> Locus.entries.map { getDeviceType(it) }
}
