/*
 * Drives the paired-processors screen. For each connector of the bound service it combines pairing
 * state, bad state, hearing system type and the verification check into optional processor data.
 * It then merges both sides with the bimodal feature flag into a per-side HearingDevice pair
 * published as pairedDevices. A separate locus stream records whether hearing-aid onboarding is
 * available, and processContinue reads that flag to choose navigation. While tryAgain is
 * forgetting devices, isForgettingDevices makes the model stream drop its emissions.
 */
package com.privario.nucleussmart.pairing.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.featureavailability.isBimodalAvailable
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toNullablePair
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.updateState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import com.privario.spapi.SpapiClient
import com.privario.spapi.model.SoundProcessor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

internal class DefaultPairingConnectedViewModel(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val dataCleanerAdapter: DataCleanerAdapter,
    private val featureAvailabilityStatePort: FeatureAvailabilityStatePort,
    private val analyticsLogger: PairingAnalyticsLogger
) : PairingConnectedViewModel(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    private val _pairedDevices: MutableStateFlow<BiPair.Nullable<HearingDevice>> = MutableStateFlow(BiPair.Nullable())
    override val pairedDevices: StateFlow<BiPair.Nullable<HearingDevice>> = _pairedDevices

    private val _navigationState = MutableStateFlow<Navigation>(Navigation.StayOnScreen)
    override val navigationState: StateFlow<Navigation> = _navigationState

    /**
     * Set before forgetting starts and reset only when forgetting fails. After a successful forget
     * it stays true, so the model stream keeps filtering out every later emission.
     */
    internal var isForgettingDevices: Boolean = false

    private val _isBimodalOnboardingAvailable = MutableStateFlow(false)

    /**
     * isPairDevices comes from the record's isBilateral flag and is null when the connector has no
     * record.
     */
    private data class SoundProcessorData(val hearingSystemType: SpapiClient.HearingSystemType?, val isPairDevices: Boolean?, val model: SoundProcessor.Model?, val isPptRequired: Boolean)

    init {
        analyticsLogger.logPairedProcessorsScreen()

        // Yields null when the connector has no record or the record has no model id; otherwise it
        // is whatever Model.find returns.
        fun SpapiConnector.getProcessorModel(): SoundProcessor.Model? {
            return this.record?.model?.let { spapiModelId ->
                SoundProcessor.Model.find(spapiModelId)
            }
        }

        val modelsOptions = service.flatMapObservable { service ->
            service.connectors
                .mapToPair { connector ->
                    val pairingState = connector.pairingState
                    val badState = connector.badState
                    // Errors are turned into Option.Empty before startWith runs. Seeding with
                    // Empty lets the combineLatest below emit before any hearing system type
                    // arrives.
                    val hearingSystemType = connector.hearingSystemType
                        .map { it.toOption() }
                        .onErrorReturn { error ->
                            SLog.e("Error observing hearingSystemType", error)
                            Option.Empty
                        }
                        .startWith(Option.Empty)

                    // Emits false until the check completes, and a failed check also becomes
                    // false, so PPT is not requested on error.
                    val checkIfVerificationRequired = connector.checkIfVerificationRequired()
                        .toObservable()
                        .startWith(false)
                        .onErrorReturnItem(false)

                    // A side yields data only when it is paired and not in a bad state. An
                    // unpaired or bad side becomes Empty, which the mapping below treats as no
                    // known processor.
                    Observable.combineLatest(pairingState, badState, hearingSystemType, checkIfVerificationRequired) { isPaired, isBad, hearingSystemType, isPptRequired ->
                        if (isPaired && !isBad) {
                            val model = connector.getProcessorModel()
                            SoundProcessorData(hearingSystemType.toNullable(), connector.record?.isBilateral, model, isPptRequired).toOption()
                        } else {
                            Option.Empty
                        }
                    }
                }
                .combineLatest()
                .filter { !isForgettingDevices }
        }

        viewModelScope.launch {
            // True when the locus stream currently holds a value. processContinue reads the result
            // through _isBimodalOnboardingAvailable, seeded with false.
            service.flatMapObservable { it.connectors.bimodalOnboardingAvailableLocus }
                .map { it.toNullable() != null }
                .doOnNext { SLog.i("PairingConnected: isBimodalOnboardingAvailable: %s", it) }
                .updateState(_isBimodalOnboardingAvailable, this, false)

            Observable.combineLatest(
                modelsOptions,
                featureAvailabilityStatePort.isBimodalAvailable().asObservable()
            ) { modelsOptionsPair, isBimodalAvailable -> modelsOptionsPair to isBimodalAvailable }
                .updateState(_pairedDevices, this) { (modelsOptionsPair, isBimodalAvailable) ->
                    SLog.i("PairingConnected: modelsOptionsPair: %s", modelsOptionsPair.toNullablePair())
                    SLog.i("Bimodal feature flag: PairingConnected: isBimodalAvailable: %s", isBimodalAvailable)
                    // Example: left has data with model M and right is Empty. Left becomes
                    // SoundProcessor(M, isPptRequired). Right looks at the left data: if
                    // isPairDevices is true or null and the type is BILATERAL, right becomes
                    // Unknown.SoundProcessor; if isPairDevices is false, right is null. When both
                    // sides are Empty, the opposite data is null and the check passes, so each
                    // side becomes UnknownType. A side that has data but a null model also falls
                    // through to the opposite side.
                    Locus.mapNullable { locus ->
                        modelsOptionsPair[locus].toNullable()
                            ?.let { data -> data.model?.let { model -> HearingDevice.SoundProcessor(model, data.isPptRequired) } }
                            // No known processor on this side: infer the expected device from the opposite side
                            ?: modelsOptionsPair[locus.opposite].toNullable().let { oppositeData ->
                                if (oppositeData?.isPairDevices != false) {
                                    when (oppositeData?.hearingSystemType) {
                                        // The opposite side is missing or has not reported a type
                                        // yet, so the expected device type cannot be told.
                                        null -> HearingDevice.Unknown.UnknownType
                                        SpapiClient.HearingSystemType.UNILATERAL -> {
                                            SLog.w("Invalid hearing type for device with spapi record with isBilateral to true.")
                                            null
                                        }
                                        SpapiClient.HearingSystemType.BILATERAL -> HearingDevice.Unknown.SoundProcessor
                                        // Without the bimodal feature flag a bimodal system shows
                                        // nothing on the missing side.
                                        SpapiClient.HearingSystemType.BIMODAL -> HearingDevice.Unknown.HearingAid.takeIf { isBimodalAvailable }
                                    }
                                } else {
                                    null
                                }
                            }
                    }.also {
                        SLog.i("PairingConnected: pairedDevices: %s", it)
                    }
                }
        }
    }

    override fun dismissDialog() {
        _navigationState.value = Navigation.StayOnScreen
    }

    /**
     * The PPT requirement takes precedence over hearing-aid onboarding. ReadyToUse is chosen only
     * when neither applies.
     */
    override fun processContinue(pptRequired: Boolean) {
        _navigationState.value = when {
            pptRequired -> Navigation.StartPpt
            _isBimodalOnboardingAvailable.value -> Navigation.ShowHaOnboarding
            else -> Navigation.ReadyToUse
        }
    }

    /**
     * An unforced call only asks for confirmation through TryAgainDialog. A forced call clears the
     * hearing devices on the io scheduler and moves to TryAgain on the main thread once that
     * completes.
     */
    override fun tryAgain(forced: Boolean) {
        if (forced) {
            isForgettingDevices = true
            dataCleanerAdapter.forgetHearingDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _navigationState.value = Navigation.TryAgain
                }, { error ->
                    SLog.e("Error forgetting hearing devices", error)
                    // Lets model updates flow again so the screen reflects the devices that are
                    // still there.
                    isForgettingDevices = false
                })
        } else {
            _navigationState.value = Navigation.TryAgainDialog
        }
    }
}
