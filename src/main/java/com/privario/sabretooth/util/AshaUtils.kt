package com.privario.sabretooth.util

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiManager

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Determines whether system sounds can distort sound transmitted to the device based on observed states.
 * @return [Observable] of [Boolean] where true means system sounds can distort sound transmitted to the device,
 * false means system sounds can not distort sound.
 */
fun SpapiConnectorHelper.canSystemSoundsDistortSound(deviceStreamingStateObservable: HearingDeviceStreamingStateObservable, spapiManager: SpapiManager)
        : Observable<Boolean> = this.getCurrentAshaState(deviceStreamingStateObservable, spapiManager)
        .map { it.getCanSystemSoundsDistortSound() }

/**
 * Observes whether the system sounds need to be disabled on the device, this is a convenience method to avoid duplicate logic.
 * @return [Observable] of [Boolean] where true means system sounds should be disabled, false means system sounds can be left as is.
 */
fun SpapiConnectorHelper.observeSystemSoundsDisableRequired(
        osSettingsStateObservable: OsSettingsStateObservable, spapiManager: SpapiManager): Observable<Boolean> {

    // combineLatest emits nothing until both sources have emitted once. The sync state value is
    // ignored and serves only as a trigger, and switchMap drops the previous ASHA state
    // subscription on each trigger.
    return Observable.combineLatest(connectorSyncStateObservable,
            osSettingsStateObservable.observeSystemSoundsEnabled().map { it.isNotEmpty() },
            BiFunction<BiPair<SyncState>, Boolean, Boolean> { _, isAnySystemSoundsEnabled ->
                // Here, we simply combine the state of system sounds with sync state to get a single signal
                // that will trigger an (unlikely) recalculation.
                isAnySystemSoundsEnabled

            }).switchMap { isAnySystemSoundsEnabled ->
        getCurrentAshaState(osSettingsStateObservable, spapiManager).map { ashaStateBiPair ->
            isAnySystemSoundsEnabled && ashaStateBiPair.getCanSystemSoundsDistortSound()
        }
    }
}

/**
 * Method to get whether system sounds can be disabled
 * @return true if [AshaState.StreamingState.Active] is the state for at least one Locus
 */
internal fun BiPair.Nullable<AshaState>.getCanSystemSoundsDistortSound() : Boolean = any { it is AshaState.StreamingState.Active }

/**
 * Method to get the [AshaState] for a device.
 * @param isStreamingEnabled Boolean indicating if streaming is enabled for the device regardless of streaming state
 * @param isStreamingSupported Boolean indicating if streaming is supported for the [locus].
 * @param hasHearingAidProfile Boolean indicating if the hearing aid profile is available.
 * @param locus [Locus] to get the state for.
 */
fun SpapiConnectorHelper.getAshaState(isStreamingEnabled: Boolean,
                                      isStreamingSupported: Boolean,
                                      hasHearingAidProfile: Boolean,
                                      locus: Locus): Observable<AshaState> {
    // Each sync-state emission cancels the previous inner stream and recomputes for this locus
    // only.
    return this.connectorSyncStateObservable.switchMap {
        val synced = it[locus].isSynced
        // An empty Maybe means compatible, so switchIfEmpty falls through to the streaming state.
        // Any incompatibility wins over the streaming state.
        getIncompatibleState(isStreamingSupported, hasHearingAidProfile, synced)
                .toObservable()
                .switchIfEmpty(getCompatibleStreamingState(synced, isStreamingEnabled, locus))
    }
}

fun SpapiConnectorHelper.getCompatibleStreamingState(isSynced: Boolean, isStreamingEnabled: Boolean, locus: Locus) : Observable<AshaState> = if (!isSynced) {
    // We don't have a user friendly translation for the states between not synced and synced,
    // so lets just make the assumption it's a disconnected SP and return that
    Observable.just(AshaState.StreamingState.SpDisconnected)
} else {
    getStreamingState(locus, isStreamingEnabled)
}

/**
 * Method to get the current SPAPI state and convert it to an ASHA state.
 * @param deviceStreamingStateObservable [HearingDeviceStreamingStateObservable] representing the state of the RC streaming on the device.
 * @param spapiManager [SpapiManager] used to check whether the hearing aid profile is available.
 * @return [Observable] of [BiPair] indicating the [AshaState] for each [Locus] regardless of the streaming state.
 */
fun SpapiConnectorHelper.getCurrentAshaState(
        deviceStreamingStateObservable: HearingDeviceStreamingStateObservable,
        spapiManager: SpapiManager): Observable<BiPair.Nullable<AshaState>> {
    // A change in the device streaming setting restarts the whole chain, re-reading streaming
    // support and the hearing aid profile.
    return deviceStreamingStateObservable.observeHearingDeviceStreamingEnabled().switchMap { deviceStreamingEnabled ->
        streamingSupport.flatMapObservable { streamingSupportBiPair ->
            spapiManager.hasHearingAidProfile.flatMapObservable { hasHearingAidProfile ->
                when (streamingSupportBiPair.count()) {
                    // A count of 1 means exactly one side reports streaming support, so onlyLocus
                    // and only are non-null here.
                    1 -> {
                        val onlyLocus = streamingSupportBiPair.onlyLocus!!
                        getAshaState(deviceStreamingEnabled, streamingSupportBiPair.only!!, hasHearingAidProfile, onlyLocus).map<BiPair.Nullable<AshaState>> {
                            BiPair.Nullable.create(onlyLocus, it)
                        }
                    }
                    // With both sides present, each lookup is non-null. combineLatest emits only
                    // once both sides have produced a state, then on every change of either.
                    2 -> Locus.map { locus ->
                        getAshaState(deviceStreamingEnabled, streamingSupportBiPair[locus]!!, hasHearingAidProfile, locus)
                    }.combineLatest().map { it.toNullable() }
                    else -> Observable.just(BiPair.Nullable<AshaState>())
                }
            }
        }
    }
}

/**
 * Determine, based on lower level states, whether the ASHA functionality is incompatible.
 * @param isStreamingSupported Boolean indicating if streaming is supported by the device.
 * @param hasHearingAidProfile Boolean indicating if the hearing aid profile is available.
 * @param isSynced Boolean indicating if the sound processor is synced.
 * @return Maybe containing the incompatibility type or empty to indicate compatible.
 */
fun getIncompatibleState(isStreamingSupported: Boolean, hasHearingAidProfile: Boolean, isSynced: Boolean): Maybe<AshaState> =
        (if (!hasHearingAidProfile && !isStreamingSupported && isSynced) {
            // Order matters here. The combined case must be tested before the OS-only case, or a
            // synced device lacking both would report only IncompatibleOs. Firmware support is
            // judged only when synced; unsynced without the profile falls through to
            // IncompatibleOs.
            AshaState.Incompatible.IncompatibleOsAndFirmware
        } else if (!hasHearingAidProfile) {
            AshaState.Incompatible.IncompatibleOs
        } else if (!isStreamingSupported && isSynced) {
            AshaState.Incompatible.IncompatibleFirmware
        } else {
            null
        })?.let { Maybe.just<AshaState>(it) } ?: Maybe.empty()

/**
 * Get the streaming state for a [Locus]
 * @param locus [Locus] indicating the side to get the streaming state for.
 * @param deviceStreamingEnabled Boolean indicating if streaming is enabled on the device.
 * @return [Observable]
 */
private fun SpapiConnectorHelper.getStreamingState(locus: Locus, deviceStreamingEnabled: Boolean): Observable<AshaState> =
        ashaStreamingState.map {
            // Any state not listed below maps to Unknown, which is never treated as distorting.
            when (it[locus]) {
                SpapiClient.StreamingState.STREAMING_STATE_NOT_SET_UP -> AshaState.StreamingState.NotSetUp
                SpapiClient.StreamingState.STREAMING_STATE_BONDED_AND_NOT_SET_UP -> AshaState.StreamingState.BondedAndNotSetUp
                SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_DISABLED -> AshaState.StreamingState.Inactive
                // Active needs both the sound processor state set up and enabled and streaming
                // enabled on the hearing device. Otherwise it stays NotStreamingToSp, which keeps
                // getCanSystemSoundsDistortSound false.
                SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED -> if (deviceStreamingEnabled) {
                    AshaState.StreamingState.Active
                } else {
                    AshaState.StreamingState.NotStreamingToSp
                }
                else -> AshaState.StreamingState.Unknown
            }
        }
