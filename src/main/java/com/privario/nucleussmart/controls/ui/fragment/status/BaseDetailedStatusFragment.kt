/*
 * Shows a detailed per-side status screen (battery, smart-implant battery, audio level and
 * processor or hearing-aid state) and serves as the view for a detailed-processor-status
 * presenter. Subclasses supply the views for each locus, the laterality and the items that play an
 * intro. Presenter callbacks look up the views for a locus and update whichever containers exist,
 * skipping null ones. Presenter setup runs only once both onStart and onActivityEntered have
 * happened, in either order, and onStop clears both flags. The intro plays at most once per saved
 * state, because its flag is written to the instance state bundle.
 */
package com.privario.nucleussmart.controls.ui.fragment.status

import android.os.Bundle
import android.view.View

import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.nucleussmart.controls.screen.status.DetailedProcessorStatus
import com.privario.nucleussmart.controls.ui.view.status.AudioLevelView
import com.privario.nucleussmart.controls.ui.view.status.StatusItem
import com.privario.nucleussmart.controls.ui.view.status.battery.BatteryLevelViewContainer
import com.privario.nucleussmart.controls.ui.view.status.battery.DeviceIconAvailability
import com.privario.nucleussmart.controls.ui.view.status.hearingaid.HearingAidStateViewContainer
import com.privario.nucleussmart.controls.ui.view.status.processor.ProcessorStatusViewContainer
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.setGone
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AudioInputVal

abstract class BaseDetailedStatusFragment :
    BaseMvpFragment<DetailedProcessorStatus.View, DetailedProcessorStatus.Presenter>(),
    DetailedProcessorStatus.View {

    private companion object {
        /**
         * Bundle key under which introShown survives recreation.
         */
        private const val STATE_INTRO_SHOWN = "INTRO_SHOWN"
    }

    protected abstract val views: BiPair<LocusDetailedViews>
    protected abstract val laterality: Laterality
    protected abstract val introItems: List<StatusItem?>

    /**
     * True once intros have been scheduled, and it also stops requestProcessorInitialState on
     * later starts.
     */
    private var introShown: Boolean = false
    /**
     * Set by onStart and cleared by onStop, so it is true only while the fragment is started.
     */
    private var started: Boolean = false
    /**
     * Set by onActivityEntered and cleared by onStop, so each new start needs a fresh entry signal
     * before setup.
     */
    private var entered: Boolean = false

    override fun createPresenter(): DetailedProcessorStatus.Presenter =
        getComponent().detailedProcessorStatusPresenter()

    /**
     * Notify the fragment that the activity has entered.
     */
    fun onActivityEntered() {
        entered = true
        connectSpapiIfReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh launch (null bundle) gives false, so the intro plays. A restored bundle without
        // the key defaults to true, so the intro is skipped.
        introShown = savedInstanceState?.getBoolean(STATE_INTRO_SHOWN, true) ?: false
        for (item in introItems) {
            // Each item is told to expect an intro only when none has been shown yet.
            item!!.hasIntro = !introShown
        }
        for (locusViews in views) {
            locusViews.forEachView {
                // Each present container learns which side it draws, from the fragment laterality
                // and the locus of its group.
                it.setSide(laterality, locusViews.locus)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, whereas the initial processor state is only requested before the
        // intro has been shown.
        presenter.requestStatusWithNoIntro()
        started = true
        if (!introShown) {
            presenter.requestProcessorInitialState()
        }
        // If onActivityEntered came first, this call completes setup. Otherwise the later entry
        // does it.
        connectSpapiIfReady()
    }

    override fun onStop() {
        super.onStop()
        // The presenter is cleared only if setup could have run, which needs entered to be true.
        if (entered) {
            presenter.clear()
        }
        entered = false
        started = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_INTRO_SHOWN, introShown)
    }

    protected data class LocusDetailedViews(
        val locus: Locus,
        val battery: BatteryLevelViewContainer?,
        val smartImplantBattery: BatteryLevelViewContainer?,
        val audioLevel: AudioLevelView?,
        val processor: ProcessorStatusViewContainer?,
        val hearingAid: HearingAidStateViewContainer?
    ) {
        /**
         * Visits the non-null containers in a fixed order: battery, implant battery, audio level,
         * processor, hearing aid.
         */
        fun forEachView(action: (StatusItem) -> Unit) {
            battery?.let { action(it) }
            smartImplantBattery?.let { action(it) }
            audioLevel?.let { action(it) }
            processor?.let { action(it) }
            hearingAid?.let { action(it) }
        }
    }

    private fun connectSpapiIfReady() {
        // Either order of onStart and onActivityEntered reaches this point, and setup runs on
        // whichever call comes second.
        if (entered && started) {
            presenter.setup()
            if (!introShown) {
                // The flag is set before posting, so a second ready call cannot queue the intros
                // twice.
                introShown = true
                // The intros are queued through post and do not run inside this call.
                post {
                    startIntros()
                }
            }
        }
    }

    private fun startIntros() {
        for (item in introItems) {
            item?.startIntro()
        }
    }

    override fun setBatteryType(
        formFactor: DeviceFormFactor?,
        hasSmartImplant: Boolean,
        locus: Locus
    ) {
        // Without a smart implant the battery icon is disabled and the implant battery view is
        // hidden. With one, that view is shown as a smart-implant type.
        if (!hasSmartImplant) {
            views[locus].battery?.deviceIconAvailability = DeviceIconAvailability.DISABLED
            views[locus].smartImplantBattery?.setGone(true)
        } else {
            views[locus].battery?.deviceIconAvailability = DeviceIconAvailability.ENABLED
            views[locus].smartImplantBattery?.setGone(false)
            views[locus].smartImplantBattery?.setType(DeviceFormFactor.SMART_IMPLANT)
        }
        // The main battery type is set in both branches, even when formFactor is null.
        views[locus].battery?.setType(formFactor)
    }

    override fun setSmartImplantDisconnected(
        locus: Locus,
        isInit: Boolean
    ) {
        // The argument is the inverse of isInit, so reset receives false during initialisation and
        // true afterwards.
        views[locus].smartImplantBattery?.reset(!isInit)
    }

    override fun setHearingDeviceConnected(
        connected: Boolean,
        locus: Locus,
        isInit: Boolean
    ) {
        views[locus].audioLevel?.setGuidanceVisible(connected)
        views[locus].audioLevel?.connected = connected
        // On disconnect both batteries are reset and the audio level drops to 0. Guidance and the
        // connected flag follow the connected value in both cases.
        if (!connected) {
            views[locus].battery?.reset(!isInit)
            views[locus].smartImplantBattery?.reset(!isInit)
            views[locus].audioLevel?.setState(0f)
        }
    }

    override fun updateAvailabilityStates(
        availabilityStates: DetailedProcessorStatus.AvailabilityStates,
        locus: Locus
    ) {
        views[locus].battery?.isAvailable = availabilityStates.isBatteryAvailable
        views[locus].smartImplantBattery?.isAvailable = availabilityStates.isSmartImplantBatteryAvailable
        views[locus].audioLevel?.isAvailable = availabilityStates.isAudioLevelAvailable
        // The processor and hearing-aid containers share the one hearing-device availability flag.
        views[locus].processor?.isAvailable = availabilityStates.isHearingDeviceStatusAvailable
        views[locus].hearingAid?.isAvailable = availabilityStates.isHearingDeviceStatusAvailable
    }

    override fun initProcessorState(state: ProcessorState, locus: Locus) {
        // The init callbacks pass false as the second argument, while the matching change
        // callbacks use the one-argument form.
        views[locus].processor?.setState(state, false)
    }

    override fun initHearingAidModel(locus: Locus) {
        // The hearing-aid and processor views are exclusive: this model shows one and hides the
        // other, and initProcessorModel does the reverse.
        views[locus].hearingAid?.setGone(false)
        views[locus].processor?.setGone(true)
    }

    override fun initHearingAidState(state: HearingAidState, locus: Locus) {
        views[locus].hearingAid?.setState(state, false)
    }

    override fun initProcessorModel(model: SoundProcessor.Model, locus: Locus) {
        views[locus].processor?.model = model
        views[locus].processor?.setGone(false)
        views[locus].hearingAid?.setGone(true)
    }

    override fun changeBatteryState(
        state: BatteryLevelState,
        locus: Locus
    ) {
        // A SteppedImplantBatteryState goes to the implant battery view, and any other state goes
        // to the main battery view. initBatteryState splits the states the same way.
        if (state is SteppedImplantBatteryState) {
            views[locus].smartImplantBattery?.setState(state)
        } else {
            views[locus].battery?.setState(state)
        }
    }

    override fun changeHearingAidState(
        state: HearingAidState,
        locus: Locus
    ) {
        views[locus].hearingAid?.setState(state)
    }

    override fun changeAudioSource(
        input: AudioInputVal,
        locus: Locus
    ) {
        views[locus].audioLevel?.source = input
    }

    override fun changeAudioLevel(
        level: Float,
        locus: Locus
    ) {
        views[locus].audioLevel?.setState(level)
    }

    override fun initBatteryState(state: BatteryLevelState, locus: Locus) {
        if (state is SteppedImplantBatteryState) {
            views[locus].smartImplantBattery?.setState(state, false)
        } else {
            views[locus].battery?.setState(state, false)
        }
    }

    override fun changeProcessorState(
        state: ProcessorState,
        locus: Locus
    ) {
        views[locus].processor?.setState(state)
    }
}
