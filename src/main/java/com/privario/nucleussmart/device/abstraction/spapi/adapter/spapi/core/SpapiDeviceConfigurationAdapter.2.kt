package com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core

import com.privario.spapi.`val`.combined.CombinedSmartImplantImplantBatteryAttr
import com.privario.spapi.`val`.combined.CombinedStatusAlarmAttr
import com.privario.spapi.`val`.combined.CombinedStatusCoilAttr
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// SPAPI attribute ids whose notifications are registered for up front
internal val notificationsToPreRegisterFor = buildList {
    add(34480)
    add(43824)
    add(41603)
    add(42078)
    add(54078)
    add(38307)
    add(35086)
    add(33480)
    add(19179)
    add(60561)
    add(48253)
    add(40607)
    add(40513)
    add(58948)
    add(58960)
    add(58953)
    add(58961)
    add(65172)
    add(54572)
    add(40513)
    // Combined attributes span several SPAPI ids, so all of their ids are added, not just one.
    addAll(CombinedSmartImplantImplantBatteryAttr.spapiIds)
    addAll(CombinedStatusAlarmAttr.spapiIds)
    addAll(CombinedStatusCoilAttr.spapiIds)
}

/**
 * Extensions functions applied specifically to [SpapiDeviceConfigurationAdapter]
 */

internal fun SpapiDeviceConfigurationAdapter.isSynced(): Flow<Boolean> = syncState.map {
    // Every state other than Synced maps to false, and distinctUntilChanged drops repeats, so
    // moving between two non-synced states emits nothing new.
    it == SpapiDeviceConfigurationAdapter.SyncState.Synced
}.distinctUntilChanged()
