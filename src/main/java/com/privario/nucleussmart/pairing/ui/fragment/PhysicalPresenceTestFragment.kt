/*
 * Runs the physical presence test step of pairing as a Compose screen and feeds presenter
 * callbacks into it. Each View callback from the presenter pushes a new PptStage, form factor or
 * debug text into a BehaviorSubject, and the Compose content redraws from the latest value of
 * each. Most callbacks also set or clear the keep-screen-on window flag while the test runs.
 * Connection failures, the final result and errors are not shown here; they go to the host
 * activity through EventListener, which must be set from onAttach onward.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import com.privario.common.util.SLog
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest
import com.privario.nucleussmart.pairing.ui.compose.PptScreen
import com.privario.nucleussmart.pairing.ui.compose.PptStage
import com.privario.nucleussmart.pairing.ui.compose.PptStageState
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.model.SoundProcessor
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class PhysicalPresenceTestFragment : BaseMvpFragment<PhysicalPresenceTest.View, PhysicalPresenceTest.Presenter>(), PhysicalPresenceTest.View {

    companion object {

        fun newInstance(): PhysicalPresenceTestFragment {
            return PhysicalPresenceTestFragment()
        }
    }

    /**
     * Set in onAttach, so a callback that uses it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventListener: EventListener

    /**
     * BehaviorSubjects replay their latest value, so Compose content created after a callback
     * still starts from the last value pushed rather than from its default.
     */
    private val formFactorSubject: BehaviorSubject<SoundProcessor.FormFactor> = BehaviorSubject.create()
    private val pptStageSubject: BehaviorSubject<PptStage> = BehaviorSubject.create()
    private val debugInfoSubject: BehaviorSubject<String> = BehaviorSubject.create()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement EventListener; if it does not, attaching fails at once
        // with TargetCastException.
        eventListener = activity as? EventListener
            ?: throw TargetCastException(requireActivity(), EventListener::class)
    }

    override fun createPresenter() = getComponent().physicalPresenceTestPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        requireActivity().setTitle(getString(R.string.verifying_title))

        return ComposeView(requireContext()).apply {
            setContent {
                // Until the presenter sends values, the screen shows Connecting with no side, the
                // OTE form factor and null debug text.
                val pptStage by pptStageSubject.subscribeAsState(PptStage.Connecting())
                val formFactor by formFactorSubject.subscribeAsState(SoundProcessor.FormFactor.OTE)
                val debugInfo by debugInfoSubject.subscribeAsState(null)

                // The continue action only notifies the presenter; the stage changes only when the
                // presenter calls back.
                PptScreen(formFactor, pptStage, debugInfo) { presenter.handleContinue() }
            }
        }
    }

    override fun onConnecting(model: SoundProcessor.Model?, laterality: Laterality, locus: Locus?) {
        SLog.d("onConnecting called...")

        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A null model leaves the form factor unchanged, so it keeps the OTE default or the last
        // value sent.
        model?.also { formFactorSubject.onNext(it.formFactor) }
        pptStageSubject.onNext(PptStage.Connecting(laterality, locus))
    }

    override fun onConnectionsFailed() {
        eventListener.onConnectionsFailed()
    }

    override fun onFinished(success: Boolean) {
        // The flag is cleared here only when success is true; on false it stays as earlier
        // callbacks left it.
        if (success) {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        eventListener.onPptFinished(success)
    }

    override fun onStatusUpdated(
        laterality: Laterality,
        locus: Locus,
        connectionState: SpapiClientConnectionState
    ) {
        // Only renews keep-screen-on; the status values are not passed to the screen.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onUpdateDebugInfo(connectionState: SpapiClientConnectionState) {
        debugInfoSubject.onNext(connectionState.description)
    }

    override fun onButtonPressed(laterality: Laterality, locus: Locus) {
        SLog.d("onButtonPressed called...")
        // Marks the Ppt stage for this side and locus COMPLETED.
        val message = PptStage.Ppt(laterality, locus, PptStageState.COMPLETED)
        pptStageSubject.onNext(message)
    }

    override fun onPresenceTestPassed(laterality: Laterality, locus: Locus, hasNext: Boolean) {
        SLog.d("onPresenceTestPassed called...")
        // Clears keep-screen-on once a side passes; a later request callback sets it again.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val message = PptStage.Completed(laterality, locus, hasNext)
        pptStageSubject.onNext(message)
    }

    override fun onPressButtonRequested(laterality: Laterality, locus: Locus) {
        SLog.d("onPressButtonRequested called...")
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The STARTED stage is pushed one second after the request, so the prompt to press the
        // button appears after that delay.
        post(TimeUnit.SECONDS.toMillis(1)) {
            val message = PptStage.Ppt(laterality, locus, PptStageState.STARTED)
            pptStageSubject.onNext(message)
        }
    }

    override fun onProcessorRemoveRequested(laterality: Laterality, locus: Locus) {
        SLog.d("onProcessorRemoveRequested called...")
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The remove-processor stage then moves to PROCESSING in onProcessorRemoved and to
        // COMPLETED in onStopProgressAndShowTick.
        val message = PptStage.RemoveProcessor(laterality, locus, PptStageState.STARTED)
        pptStageSubject.onNext(message)
    }

    override fun onProcessorRemoved(laterality: Laterality, locus: Locus) {
        SLog.d("onProcessorRemoved called...")

        val message = PptStage.RemoveProcessor(laterality, locus, PptStageState.PROCESSING)
        pptStageSubject.onNext(message)
    }

    override fun onStopProgressAndShowTick(laterality: Laterality, locus: Locus) {
        SLog.d("showTick called")

        val message = PptStage.RemoveProcessor(laterality, locus, PptStageState.COMPLETED)
        pptStageSubject.onNext(message)
    }

    override fun showError(e: PairingError) {
        eventListener.onErrorOccurred(e)
    }

    /**
     * The host activity implements these callbacks; onAttach checks that it does.
     */
    interface EventListener {

        fun onConnectionsFailed()

        fun onPptFinished(success: Boolean)

        fun onErrorOccurred(e: PairingError)
    }
}
