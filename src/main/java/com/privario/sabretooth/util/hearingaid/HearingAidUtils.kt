/*
 * Extension helpers over the hearing-aid manager and its states. Pairing status comes from mapping
 * each distinct API state to whether pairing is complete, and the bimodal streams wait on that
 * before emitting. The rest converts between the app's Locus and the library's side enums and
 * compares instrument states.
 */
package com.privario.sabretooth.util.hearingaid

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaScannedSystem
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaState
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.isEqual
import com.privario.sabretooth.util.getDistinct
import com.privario.sabretooth.util.isUpdateable
import io.reactivex.Observable

/**
 * Emits nothing until a true pairing flag arrives. concatMap then subscribes to the distinct API
 * states, and any later true flag waits until that inner stream completes.
 */
val HaManager.bimodalApiStateObservable: Observable<HaApiState>
    get() = isPairingCompleted
        .filter { it }
        .concatMap {
            apiStateObservable.distinctUntilChanged()
        }

val HaManager.bimodalInstrumentStateObservable: Observable<HaInstrumentState>
    get() = isPairingCompleted
        .filter { it }
        .concatMap {
            instrumentStateObservable.getDistinct()
        }

val Locus.haLocus : HaScannedSystem.Locus
    get() = when(this) {
        Locus.LEFT -> HaScannedSystem.Locus.Left
        Locus.RIGHT -> HaScannedSystem.Locus.Right
    }

val HaManager.hearingAid: HaHearingAid?
    get() = instrumentState.hearingAid

/**
 * A null other state is never equal. Each side is checked only when either state has a hearing aid
 * there, so two states with no aids compare equal.
 */
fun HaInstrumentState.isEqual(otherState: HaInstrumentState?): Boolean {
    if (otherState == null) {
        return false
    }

    if (leftHearingAid != null || otherState.leftHearingAid != null) {
        // Only a missing aid on this side returns false directly; when only the other side lacks
        // one, HaHearingAid.isEqual receives null and decides.
        if (leftHearingAid == null) {
            return false
        } else if (leftHearingAid!!.isEqual(otherState.leftHearingAid) == false) {
            return false
        }
    }

    if (rightHearingAid != null || otherState.rightHearingAid != null) {
        if (rightHearingAid == null) {
            return false
        } else if (rightHearingAid!!.isEqual(otherState.rightHearingAid) == false) {
            return false
        }
    }

    return true
}

val HaInstrumentState.locus: Locus?
    get() {
        return side?.locus
    }

/**
 * Prefers the left aid's side and falls back to the right; null when neither is present.
 */
val HaInstrumentState.side: HaSide?
    get() {
        return (leftHearingAid ?: rightHearingAid)?.side
    }

val HaSide.locus: Locus
    get() = when(this) {
        HaSide.Left -> Locus.LEFT
        HaSide.Right -> Locus.RIGHT
    }

val HaScannedSystem.Locus.locus: Locus
    get() = when(this) {
        HaScannedSystem.Locus.Left -> Locus.LEFT
        HaScannedSystem.Locus.Right -> Locus.RIGHT
    }

val HaManager.isPairingCompleted: Observable<Boolean>
    get() {
        return apiStateObservable
            .distinctUntilChanged()
            .map {
                it.pairingState == HaPairingState.PairingComplete
            }
    }

/**
 * Returns null without calling back when there is no hearing aid; otherwise passes its locus and
 * whether its state is Connected.
 */
fun <T> HaInstrumentState.withPairedDevice(callback:  (locus: Locus, hearingAid: HaHearingAid, isConnected: Boolean) -> T) : T? {
    return hearingAid?.let {
        val locus = it.side.locus
        val isConnected = it.state == HaState.Connected

        return callback(locus, it, isConnected)
    }
}

/**
 * Reads the manager's current snapshots and also returns null unless pairing is complete.
 */
fun <T> HaManager.withPairedDevice(callback:  (locus: Locus, hearingAid: HaHearingAid, isConnected: Boolean) -> T) : T? {
    return instrumentState.hearingAid?.takeIf {
        apiState.pairingState == HaPairingState.PairingComplete
    }
    ?.let {
        val locus = it.side.locus
        val isConnected = it.state == HaState.Connected

        callback(locus, it, isConnected)
    }
}

fun HaInstrumentState.haHearingAidEqualsTo(other: HaInstrumentState,
                                           compareState: (HaHearingAid, HaHearingAid) -> Boolean): Boolean {
    val thisHearingAid = this.hearingAid
    val otherHearingAid = other.hearingAid
    // When both states lack a hearing aid, the else branch returns false, so two empty states
    // never match.
    return when {
                thisHearingAid != null && otherHearingAid==null -> false
                thisHearingAid==null && otherHearingAid!=null -> false
                // Both aids are present: they match only when update eligibility and the
                // restart-required alarm agree and compareState accepts the pair.
                thisHearingAid!=null && otherHearingAid!=null -> {
                    thisHearingAid.isUpdateable() == otherHearingAid.isUpdateable() &&
                            (HaAlarm.HaRestartRequired in thisHearingAid.alarms) == (HaAlarm.HaRestartRequired in otherHearingAid.alarms) &&
                            compareState(thisHearingAid, otherHearingAid)
                }
                else -> false
            }
}
