/*
 * Works out which kind of implant model to report for a connector and exposes it as a stream. The
 * stream re-evaluates whenever the sync state, the device configuration, the status alarms, the
 * implant alarms or the coil readiness changes. Each evaluation calls getBaseImplantModel, which
 * chooses the model from the implant's resistor ID type. Resistor-ID implants are looked up in the
 * repository, and smart implants have their firmware read. The remaining extension properties are
 * the small predicates those checks rely on.
 */
package com.privario.sabretooth.util

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.util.isEmpty
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BaseImplantModel
import com.privario.sabretooth.model.BaseImplantModel.GenericResistorIdImplant
import com.privario.sabretooth.model.BaseImplantModel.ResistorIdImplant
import com.privario.sabretooth.model.BaseImplantModel.SmartImplant
import com.privario.sabretooth.model.BaseImplantModel.UnconfirmedImplant
import com.privario.sabretooth.model.BaseImplantModel.UnknownImplant
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.SpapiSmartImplant
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.distinctIsSyncedChanged
import com.privario.spapi.SpapiClientConnectionState.CONNECTED
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.CONNECTED_AND_COUPLED
import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.CoilType2Val.Enum.CP1000_N22
import com.privario.spapi.`val`.CoilType2Val.Enum.N8_N22
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.ImplantIdCheckEnabledVal.Enum.ENABLED
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.spapi.`val`.ImplantModelVal.Enum.UNSUPPORTED_VALUE
import com.privario.spapi.`val`.ImplantResistorId3IdVal
import com.privario.spapi.`val`.ImplantResistorId3TypeVal
import com.privario.spapi.`val`.ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID
import com.privario.spapi.`val`.ImplantResistorId3TypeVal.Enum.SEVEN_DIGIT_ID
import com.privario.spapi.`val`.ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.combined.CombinedImplantVal
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Observable.combineLatest
import io.reactivex.Observable.just

/**
 * The branches are tried in order, so earlier checks win. For example, an unsynced state always
 * gives UnconfirmedImplant, and a four-digit ID with ID check disabled gives UnknownImplant rather
 * than GenericResistorIdImplant. Only the repository lookup and the firmware read produce
 * asynchronous results; every other branch emits a single fixed value.
 */
@VisibleForTesting
fun getBaseImplantModel(
    syncState: SyncState,
    implant: CombinedImplantVal,
    isConfirmed: Boolean,
    isLocked: Boolean,
    hasSmartImplantCapabilities: Boolean,
    getSmartImplantFirmware: () -> Maybe<Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>>,
    implantInformationRepository: ImplantInformationRepository
): Observable<BaseImplantModel> = when {
    !syncState.isSynced -> just(UnconfirmedImplant)
    // DEVICE_NUMBER is not a resistor-ID type, so smart implants skip this branch and fall through
    // to the next one.
    implant.isResistorIdBased -> {
        val idCheckEnabled = implant.isIdCheckEnabled
        val resistorId = implant.resistorId?.id

        when {
            !idCheckEnabled -> just(UnknownImplant)
            resistorId == null -> {
                SLog.i("Implant is not able to be identified")
                just(UnknownImplant)
            }
            // Identification is checked before confirmation, so a missing ID is reported as
            // UnknownImplant even while the coil is unconfirmed.
            !isConfirmed -> just(UnconfirmedImplant)
            // Four-digit IDs are never looked up in the repository. Only six- and seven-digit IDs
            // reach the lookup below.
            implant.isFourDigitsResistorId -> just(GenericResistorIdImplant)
            else -> getImplantModelFromResistorId(implantInformationRepository, resistorId)
                .map { ResistorIdImplant(it) as BaseImplantModel }
                .defaultIfEmpty(UnknownImplant)
                .toObservable()
        }
    }
    implant.isSmartImplant && hasSmartImplantCapabilities -> when {
        // Unconfirmed only applies while unlocked. A locked implant that is also unconfirmed falls
        // through to the next check and gives UnknownImplant.
        !isConfirmed && !isLocked -> just(UnconfirmedImplant)
        isLocked -> just(UnknownImplant)
        else -> {
            val implantModel = implant.deviceNumber.getSmartImplantModel()
            val serialNumber = with(FormatUtils) { implant.deviceNumber.getDeviceSerial() }
            // Both a usable model and a serial are needed to build a SmartImplant. Either one
            // missing reports UnconfirmedImplant instead.
            if (implantModel == UNSUPPORTED_VALUE || serialNumber == null) {
                just(UnconfirmedImplant)
            } else {
                // The firmware read is deferred until this branch is reached. If it completes
                // empty, which includes any read error, the result is UnconfirmedImplant.
                getSmartImplantFirmware()
                    .map { (build, version) ->
                        SmartImplant(implantModel, serialNumber, build to version) as BaseImplantModel
                    }
                    .defaultIfEmpty(UnconfirmedImplant)
                    .toObservable()
            }
        }
    }
    else -> {
        SLog.i("Implant is not able to be identified")
        just(UnknownImplant)
    }
}

/**
 * Each switchMap drops the previous inner subscription when its source emits, so a new sync state
 * or configuration restarts the whole chain.
 */
val SpapiConnector.baseImplantModelObservable: Observable<BaseImplantModel>
    get() = syncState.distinctIsSyncedChanged()
        .switchMap { syncState ->
            deviceConfiguration.switchMap {
                val implant = it.implant
                // combineLatest emits nothing until all three sources have emitted at least once.
                // The inner switchMap cancels a pending lookup or firmware read when any input
                // changes, and distinctUntilChanged hides repeated identical models.
                combineLatest(
                    alarm,
                    implantAlarms,
                    isCoilReadyForImplant
                ) { statusAlarms: StatusAlarm2Val, implantAlarms, isCoilReady ->
                    getBaseImplantModel(
                        syncState = syncState,
                        implant = implant,
                        isConfirmed = !statusAlarms.hasCoilAlarms && isCoilReady,
                        isLocked = implantAlarms.isImplantLocked,
                        hasSmartImplantCapabilities = hasSmartImplantCapabilities,
                        getSmartImplantFirmware = { smartImplant.getSmartImplantFirmware() },
                        implantInformationRepository = implantInformationRepository
                    )
                }.switchMap { it }
                    .distinctUntilChanged()
            }
        }

/**
 * Any one of the four coil faults is enough to count as a coil alarm.
 */
val StatusAlarm2Val.hasCoilAlarms: Boolean
    get() = isCoilUncoupled || isIncorrectCoilType || isCoilCableFault || isCoilTypeUnsupported

/**
 * All three capabilities must be present. Only the first missing one is logged, because the checks
 * stop there.
 */
private val SpapiConnector.hasSmartImplantCapabilities: Boolean
    get() {
        val capabilities = this.capabilities
        return when {
            !capabilities.hasSmartImplantDataLogs -> {
                SLog.d("No spapi smart implant data log capability for this connector")
                false
            }
            !capabilities.hasSmartImplantFirmwareInfo -> {
                SLog.d("No spapi smart implant firmware info capability for this connector")
                false
            }
            !capabilities.hasCoilStatus -> {
                SLog.d("No spapi coil status capability for this connector")
                false
            }
            else -> true
        }
    }

fun getImplantModelFromResistorId(
    implantInformationRepository: ImplantInformationRepository,
    resistorId: ImplantResistorId3IdVal
): Maybe<ImplantModelVal.Enum> {
    // A Maybe's doOnComplete runs only when it completes without an item, so the log marks a
    // lookup that found no model.
    return implantInformationRepository
        .getImplantModel(resistorId.get())
        .doOnComplete { SLog.i("Implant model not found with the resistor id") }
        .map { model ->
            SLog.d("Implant model from resistor id: %s", model)
            model
        }
}

/**
 * The version is read only after the build has been read and kept by its filter. onErrorComplete
 * turns an error from either read into an empty result, which callers treat as no firmware.
 */
@VisibleForTesting
fun SpapiSmartImplant.getSmartImplantFirmware(): Maybe<Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>> =
    smartImplantFirmwareBuild
        .flatMap { firmwareBuild ->
            smartImplantFirmwareVersion
                .map { firmwareVersion ->
                    Pair(firmwareBuild, firmwareVersion)
                }
        }
        .onErrorComplete()

private val SpapiSmartImplant.smartImplantFirmwareBuild: Maybe<SmartImplantImplantFirmwareBuild2Val>
    get() = implantFirmwareBuild
        .read()
        .doOnError { e ->
            SLog.issue("Smart implant", "Invalid firmware build",
                "There were errors reading the implant firmware build: %s", e)
        }
        .filter {
            // Builds for which isEmpty() returns true are dropped and logged, which leaves the
            // Maybe empty.
            !it.get().isEmpty().also { isEmpty ->
                if (isEmpty) {
                    SLog.issue("Smart implant", "Invalid firmware build",
                        "Smart implant firmware build is an all-zero identifier")
                }
            }
        }

private val SpapiSmartImplant.smartImplantFirmwareVersion: Maybe<FirmwareVersionVal>
    get() = implantFirmwareVersion
        .read()
        .doOnError { e ->
            SLog.issue("Smart implant", "Invalid firmware version",
                "There were errors reading the implant firmware version: %s", e)
        }
        .filter {
            // A version that fails the validity check is dropped, so the combined firmware result
            // completes empty.
            !it.isInvalidImplantFirmwareVersion.also { isInvalid ->
                if (isInvalid) {
                    SLog.issue("Smart implant", "Invalid firmware version",
                        "Smart implant firmware version has all the four parts as zero")
                }
            }
        }

/**
 * The coil is ready only while the connection state is CONNECTED. Any other state emits false
 * straight away.
 */
val SpapiConnector.isCoilReadyForImplant: Observable<Boolean>
    get() = connectionStateWhenPaired
        .map { it == CONNECTED } // Emit true if device is connected to the application
        .switchMap { isConnected ->
            if (isConnected) {
                // The read supplies the current coupling at once, and the notifications supply
                // later changes. A missing coupling value counts as not coupled.
                status.coil
                    .notifications()
                    .mergeWith(status.coil.read())
                    .map { it.coilCoupling?.get() == CONNECTED_AND_COUPLED }
                    .doOnError { e -> SLog.e("Failed to get coil status", e) }
                    .onErrorReturnItem(false)
            } else {
                just(false)
            }
        }
        .distinctUntilChanged()

val CombinedImplantVal.isFourDigitsResistorId: Boolean
    get() {
        // A null resistor ID or null type gives false.
        return resistorId?.type?.get() == FOUR_DIGIT_ID
    }

val CombinedImplantVal.isIdCheckEnabled: Boolean
    get() = idCheckEnabled?.get() == ENABLED

/**
 * Only the four-, six- and seven-digit types count. A null ID or type, or any other type, gives
 * false.
 */
val CombinedImplantVal.isResistorIdBased: Boolean
    get() = resistorId?.type?.get()?.let {
        it == FOUR_DIGIT_ID ||
                it == SIX_DIGIT_ID ||
                it == SEVEN_DIGIT_ID
    } ?: false

val CoilType2Val.Enum.isImplantCoilOffCompatible: Boolean
    get() = when (this) {
        // CP1000_N22 and N8_N22 are the only coil types reported as not compatible. Every other
        // type returns true.
        CP1000_N22, N8_N22 -> false
        else -> true
    }

/**
 * True only for the DEVICE_NUMBER type. A null resistor ID or type gives false.
 */
val CombinedImplantVal.isSmartImplant: Boolean
    get() = resistorId?.type?.get()?.let {
        (it == ImplantResistorId3TypeVal.Enum.DEVICE_NUMBER)
    } ?: false

private val FirmwareVersionVal.isInvalidImplantFirmwareVersion: Boolean
    get() {
        // Null parts are passed on as null, so FormatUtils judges a missing part together with the
        // zero case.
        return FormatUtils.anyIsNullOrAllAreZeros(
            productPlatform?.get(),
            revision?.get(),
            majorRevision?.get(),
            minorRevision?.get()
        )
    }
