/*
 * Extension helpers over the SPAPI client and connectors. They unlock a measurement session,
 * derive the processor model and battery or charger state from connector values, stream
 * hearing-aid state only while the connection reports bimodal laterality, and gather firmware
 * details for each side. The reactive helpers start from spapiServiceConnected or spapiConnected,
 * so no connector value is read before a service connection is available. getFirmwareInformation
 * chains getProcessorModel, orDefault and toCdmImplantType to build at most one
 * FirmwareInformation per usable connector, then combines them with zipSingle. The synchronous
 * properties read current connector values directly and expect the values they dereference with
 * `!!` to be present.
 */
package com.privario.sabretooth.util

import com.privario.cdm.CDMPrivarioImplantType
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.manager.mode.ModeManager
import com.privario.sabretooth.model.BatteryLevel
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.zipSingle
import com.privario.sabretooth.rx.spapiConnected
import com.privario.sabretooth.rx.spapiServiceConnected
import com.privario.sabretooth.util.hearingaid.isEqual
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.ImplantModelVal
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function3
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Nothing needs clearing from the measurement session, so this completes immediately.
 */
fun SpapiClient.clearMeasurementSession(): Completable = Completable.complete()

/**
 * Unlocks all the services required for accessing measurement data
 */
fun SpapiClient.ensureMeasurementSession(): Completable = ensureAvailableSession(
    SpapiSecurityMask(
        basic = true,
        measurement = true
    )
)
    .timeout(
        10,
        TimeUnit.SECONDS,
        Completable.error(
            ModeManager.ModeTransitioningException.SecurityTokenUpgradeException(
                TimeoutException()
            )
        )
    )
    .doOnComplete {
        // Reached only when the session became available within 10 seconds; on timeout the
        // fallback fails with SecurityTokenUpgradeException wrapping a TimeoutException, and this
        // log is skipped.
        SLog.i("Set security mask flags isBasic = true, isMeasurement = true")
    }

/**
 * Extension property to return the DeviceModel from the sound processor, defaulting to CP1000
 * if no valid model is reported
 */
val SpapiConnector.deviceModel: DeviceModel.Processor
    get() = model.toDeviceModel()

/**
 * If both the battery charge status and battery charging status capabilities are declared then
 * use the battery charge percentage. Otherwise use the BatteryStatus Val
 */
@Suppress("unused")
val SpapiConnector.batteryLevel: BatteryLevel
    get() {

        // Both capabilities must be declared for the percentage branch; if charge status is
        // declared but charging status is not, the coarser state from battery is used instead.
        return if (capabilities.run { hasBatteryChargeStatus && hasBatteryChargingStatus }) {
            // Expects batteryCharge to hold a value whenever both capabilities are declared, since
            // `!!` throws on null.
            val batteryLevelPercentage = batteryCharge.value!!.get()
            BatteryLevel.AsPercentage(batteryLevelPercentage)
        } else {
            // Expects battery to hold a value on connectors lacking either capability.
            BatteryLevel.AsState(battery.value!!)
        }
    }

/**
 * Checks whether the processor is connected to a charger, by checking capabilities and charging state.
 * TRUE if the charging status capability is declared and a charger is connected, false otherwise.
 */
@Suppress("unused")
val SpapiConnector.isUsingOTGCharger: Boolean
    get() = capabilities.hasBatteryChargingStatus &&
        batteryChargingStatus.value!!.chargingState!!.get() != ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED

/**
 * Extension property to return the SoundProcessor.Model from the connector, or CP1000 if not known
 */
val SpapiConnector.model: SoundProcessor.Model
    get() = deviceNumber.value?.productModel?.get()?.let { SoundProcessor.Model.find(it) }
        ?: SoundProcessor.Model.CP1000

/**
 * Unlike the model property, this does not fall back to CP1000: a missing or unmatched product
 * model completes empty, leaving the default to the caller. The subscribe log prints the
 * connector's processorModel beside the value derived from deviceNumber.
 */
fun SpapiConnector.getProcessorModel(): Maybe<SoundProcessor.Model> {
    // Only the first deviceNumber emission is used; if the stream completes without emitting, the
    // Maybe completes empty.
    return deviceNumber.firstElement()
            .flatMap { deviceNumber ->
                val model = deviceNumber.productModel?.get()?.let { model ->
                    SoundProcessor.Model.find(model)
                }
                // A null model, from a missing product model or no match from find, becomes an
                // empty Maybe rather than an error.
                model?.let { Maybe.just(it) } ?: Maybe.empty()
            }
            .doOnSubscribe { SLog.i("Processor model direct: %s", processorModel) }
            .doOnSuccess { SLog.i("Processor model from device number: %s", it) }
            .doOnError { SLog.e("Error getting processor model", it) }
}

/**
 * Skips instrument states that are equal to the previous one
 */
fun Observable<HaInstrumentState>.getDistinct(): Observable<HaInstrumentState> =
    distinctUntilChanged { oldItem, newItem -> oldItem.isEqual(newItem) }

/**
 * Emits nothing while laterality is bilateral or unilateral; on Bimodal it forwards the manager's
 * API states, seeded with the current apiState so subscribers get a value at once and with
 * consecutive duplicates dropped. Because of switchMap, a later laterality change disposes the
 * bimodal stream, so leaving bimodal stops forwarding.
 */
fun BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>>.haApiStateWhenBimodal(hearingAidManager: HaManager): Observable<HaApiState> {
    // Waits for a connected service before listening to laterality; Bilateral is matched by type,
    // Unilateral and Bimodal by equality.
    return spapiServiceConnected()
            .flatMapObservable { connection -> connection.connectors.laterality }
            .switchMap { laterality ->
                when (laterality) {
                    is Laterality.Bilateral, Laterality.Unilateral -> Observable.empty()
                    // startWith precedes distinctUntilChanged, so if the observable's first
                    // emission equals the seeded current state, it is dropped.
                    Laterality.Bimodal -> hearingAidManager.apiStateObservable
                            .startWith(hearingAidManager.apiState)
                            .distinctUntilChanged()
                }
            }
}

/**
 * Same laterality gating as haApiStateWhenBimodal, but for instrument state, with duplicates
 * judged by isEqual through getDistinct rather than by equals.
 */
fun BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>>.haInstrumentStateWhenBimodal(hearingAidManager: HaManager): Observable<HaInstrumentState> {
    return spapiServiceConnected()
            .flatMapObservable { connection -> connection.connectors.laterality }
            .switchMap { laterality ->
                when (laterality) {
                    is Laterality.Bilateral, Laterality.Unilateral -> Observable.empty()
                    // Seeded with the current instrumentState so a subscriber entering bimodal
                    // mode receives a state without waiting for a change.
                    Laterality.Bimodal -> hearingAidManager.instrumentStateObservable
                        .startWith(hearingAidManager.instrumentState)
                        .getDistinct()
                }
            }
}

/**
 * Reads the firmware version, processor model and implant type from each usable connector
 */
fun BaseSpapiService.Connector<BaseSpapiService>.getFirmwareInformation(): Single<BiPair.Nullable<FirmwareInformation>> {
    // Connection errors are logged here and still propagate to the subscriber.
    return service.spapiConnected(this)
            .doOnError { SLog.e("Something went wrong when getting the firmware information: %s", it) }
            .flatMap { service ->
                service.connectors
                        .mapToPair { connector ->
                            if (connector.isUsable) {
                                // materialize turns each value, error and completion into a
                                // Notification, so a failing read reaches the zip function as an
                                // item instead of ending the zip before the other results arrive.
                                val firmwareVersion = connector.firmwareVersion
                                        .materialize()
                                // An empty Maybe materializes to a single completion notification
                                // whose value is null, which the zip treats like any other item.
                                val processorModel = connector.getProcessorModel()
                                        .toObservable()
                                        .materialize()
                                // The implant type comes from this configuration; a missing
                                // implant leaves cdmImplantType null rather than failing the side.
                                val deviceConfig = connector.deviceConfiguration
                                        .materialize()

                                // zip pairs the first notification of each stream, and
                                // firstElement keeps only that tuple. Example: a firmware version
                                // value, an empty model result and a configuration value give
                                // FirmwareInformation with the default model.
                                Observable.zip<Notification<FirmwareVersionVal>, Notification<SoundProcessor.Model>, Notification<DeviceConfigurationContainer>, Option<FirmwareInformation>>(
                                        firmwareVersion,
                                        processorModel,
                                        deviceConfig,
                                        Function3 { firmwareVersionResult, processorModelResult, deviceConfigurationResult ->
                                            val errors = listOfNotNull(
                                                firmwareVersionResult.error,
                                                processorModelResult.error,
                                                deviceConfigurationResult.error
                                            )
                                            // Any error among the three reads collapses into one
                                            // CompositeException, failing this side's result.
                                            if (errors.isNotEmpty()) {
                                                // Throwing inside the zip function turns the
                                                // exception into an error of the zipped observable.
                                                throw CompositeException(errors)
                                            }

                                            // A firmware notification without a value, such as a
                                            // completion, yields Option.Empty, so this side emits
                                            // nothing.
                                            val version = firmwareVersionResult.value ?: return@Function3 Option.Empty

                                            // A missing model falls back to the default instead of
                                            // dropping the side's information.
                                            val model = processorModelResult.value.orDefault()

                                            // Null if the configuration, implant or model is
                                            // absent; otherwise mapped by toCdmImplantType.
                                            val cdmImplantType = deviceConfigurationResult.value?.implant?.model?.get()
                                                ?.toCdmImplantType()

                                            // The Option is unwrapped below into a Maybe: a
                                            // present value emits, Option.Empty completes empty.
                                            Option.create(
                                                FirmwareInformation(
                                                    version,
                                                    model,
                                                    cdmImplantType
                                                )
                                            )
                                        }
                                )
                                        .firstElement()
                                        .flatMap { it.toNullable()?.let { information -> Maybe.just(information) } ?: Maybe.empty() }
                            }
                            else {
                                // Unusable connectors are not queried and contribute an empty
                                // result for their side.
                                Maybe.empty()
                            }
                        }.zipSingle()
            }
}

/**
 * Null maps to DEFAULT_PROCESSOR_MODEL; a non-null model passes through unchanged.
 */
fun SoundProcessor.Model?.orDefault(): SoundProcessor.Model = this ?: DEFAULT_PROCESSOR_MODEL

/**
 * Wraps the model without validation; deviceModel relies on model having already applied its
 * CP1000 fallback.
 */
fun SoundProcessor.Model.toDeviceModel(): DeviceModel.Processor = DeviceModel.Processor(this)

/**
 * The when over the enum is exhaustive with no else branch, so adding an ImplantModelVal constant
 * without a branch here fails compilation. Names map one to one, with a trailing D or P becoming a
 * _D or _P suffix, e.g. CI624D to CI624_D.
 */
fun ImplantModelVal.Enum.toCdmImplantType(): CDMPrivarioImplantType {
    return when (this) {
        ImplantModelVal.Enum.NUCLEUS_24_ABI -> CDMPrivarioImplantType.NUCLEUS24AB_I
        ImplantModelVal.Enum.NUCLEUS_24 -> CDMPrivarioImplantType.NUCLEUS24
        ImplantModelVal.Enum.NUCLEUS_24_DOUBLE_ARRAY -> CDMPrivarioImplantType.NUCLEUS24_DOUBLE_ARRAY
        ImplantModelVal.Enum.NUCLEUS_24K -> CDMPrivarioImplantType.NUCLEUS24K
        ImplantModelVal.Enum.NUCLEUS_24_CONTOUR -> CDMPrivarioImplantType.NUCLEUS24_CONTOUR
        ImplantModelVal.Enum.NUCLEUS_24_CONTOUR_ADVANCE -> CDMPrivarioImplantType.NUCLEUS24_CONTOUR_ADVANCE
        ImplantModelVal.Enum.NUCLEUS_22_M -> CDMPrivarioImplantType.NUCLEUS22_M
        ImplantModelVal.Enum.NUCLEUS_24_M_HYBRID -> CDMPrivarioImplantType.NUCLEUS24M_HYBRID
        ImplantModelVal.Enum.FREEDOM_STRAIGHT -> CDMPrivarioImplantType.FREEDOM_STRAIGHT
        ImplantModelVal.Enum.FREEDOM_CONTOUR -> CDMPrivarioImplantType.FREEDOM_CONTOUR
        ImplantModelVal.Enum.FREEDOM_CONTOUR_ADVANCE -> CDMPrivarioImplantType.FREEDOM_CONTOUR_ADVANCE
        ImplantModelVal.Enum.FREEDOM_HYBRID_L24 -> CDMPrivarioImplantType.FREEDOM_HYBRID_L24
        ImplantModelVal.Enum.FREEDOM_HYBRID_S8 -> CDMPrivarioImplantType.FREEDOM_HYBRID_S8
        ImplantModelVal.Enum.FREEDOM_HYBRID_S12 -> CDMPrivarioImplantType.FREEDOM_HYBRID_S12
        ImplantModelVal.Enum.CI422 -> CDMPrivarioImplantType.CI422
        ImplantModelVal.Enum.CI512 -> CDMPrivarioImplantType.CI512
        ImplantModelVal.Enum.CI513 -> CDMPrivarioImplantType.CI513
        ImplantModelVal.Enum.CI522 -> CDMPrivarioImplantType.CI522
        ImplantModelVal.Enum.CI532 -> CDMPrivarioImplantType.CI532
        ImplantModelVal.Enum.CI551 -> CDMPrivarioImplantType.CI551
        ImplantModelVal.Enum.CI612 -> CDMPrivarioImplantType.CI612
        ImplantModelVal.Enum.CI622 -> CDMPrivarioImplantType.CI622
        ImplantModelVal.Enum.CI622D -> CDMPrivarioImplantType.CI622_D
        ImplantModelVal.Enum.CI624 -> CDMPrivarioImplantType.CI624
        ImplantModelVal.Enum.CI624D -> CDMPrivarioImplantType.CI624_D
        ImplantModelVal.Enum.CI632 -> CDMPrivarioImplantType.CI632
        ImplantModelVal.Enum.CI632D -> CDMPrivarioImplantType.CI632_D
        ImplantModelVal.Enum.ABI541 -> CDMPrivarioImplantType.ABI541
        ImplantModelVal.Enum.ABI641 -> CDMPrivarioImplantType.ABI641
        ImplantModelVal.Enum.CI1012 -> CDMPrivarioImplantType.CI1012
        ImplantModelVal.Enum.CI1022 -> CDMPrivarioImplantType.CI1022
        ImplantModelVal.Enum.CI1022D -> CDMPrivarioImplantType.CI1022_D
        ImplantModelVal.Enum.CI1024 -> CDMPrivarioImplantType.CI1024
        ImplantModelVal.Enum.CI1024D -> CDMPrivarioImplantType.CI1024_D
        ImplantModelVal.Enum.CI1032 -> CDMPrivarioImplantType.CI1032
        ImplantModelVal.Enum.CI1032D -> CDMPrivarioImplantType.CI1032_D
        ImplantModelVal.Enum.CI1032P -> CDMPrivarioImplantType.CI1032_P
        ImplantModelVal.Enum.ABI1041 -> CDMPrivarioImplantType.ABI1041
        ImplantModelVal.Enum.TI1112 -> CDMPrivarioImplantType.TI1112
        ImplantModelVal.Enum.TI1122 -> CDMPrivarioImplantType.TI1122
        ImplantModelVal.Enum.TI1122D -> CDMPrivarioImplantType.TI1122_D
        ImplantModelVal.Enum.TI1124 -> CDMPrivarioImplantType.TI1124
        ImplantModelVal.Enum.TI1124D -> CDMPrivarioImplantType.TI1124_D
        ImplantModelVal.Enum.TI1132 -> CDMPrivarioImplantType.TI1132
        ImplantModelVal.Enum.TI1132D -> CDMPrivarioImplantType.TI1132_D
        // Values the protocol does not recognise map to UNRECOGNISED instead of throwing.
        ImplantModelVal.Enum.UNSUPPORTED_VALUE -> CDMPrivarioImplantType.UNRECOGNISED
    }
}
