/*
 * Runs the Bluetooth pairing consent screen as an MVP view whose presenter comes from the
 * bonding-consent DI component. The presenter drives outcomes through the View callbacks, and the
 * fragment forwards continue and failure to the host activity. Cancelling, by button or by the
 * presenter, always goes back to presenter.cancelConnection. The progress animation runs only
 * between onStart and onStop.
 */
package com.privario.nucleussmart.bondingconsent.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.privario.nucleussmart.bondingconsent.screen.BondingConsent
import com.privario.nucleussmart.bondingconsent.util.getComponent
import com.privario.nucleussmart.onboarding.bondingconsent.databinding.FragmentBondingConsentBinding
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.TargetCastException

class BondingConsentFragment : BaseMvpFragment<BondingConsent.View, BondingConsent.Presenter>(),
    BondingConsent.View {

    /**
     * Contract the host activity must implement; attaching to any other activity throws in
     * onAttach.
     */
    interface EventListener {
        fun onContinueConnection()
        fun onConnectionsFailed()
    }

    override val bindingWrapper: ViewBindingWrapper<FragmentBondingConsentBinding> =
        ViewBindingWrapper(FragmentBondingConsentBinding::inflate)
    /**
     * Reads through bindingWrapper on every access instead of caching the binding.
     */
    private val binding: FragmentBondingConsentBinding
        get() = bindingWrapper.requireBinding()
    /**
     * Assigned in onAttach, so the forwarding callbacks below must only run after attach.
     */
    private lateinit var eventListener: EventListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null for a non-implementing activity, which becomes a
        // TargetCastException naming the activity and the expected interface.
        eventListener = activity as? EventListener ?: throw TargetCastException(
            requireActivity(),
            EventListener::class
        )
    }

    override fun onStart() {
        super.onStart()
        // Stopped again in onStop, so the animation runs only while the fragment is started.
        binding.progress.startAnimation()
    }

    override fun onStop() {
        super.onStop()
        binding.progress.stopAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            setTitle(R.string.title_bluetooth_pairing)
            // Rebuilds the options menu for this screen after the title change.
            invalidateOptionsMenu()
        }

        binding.btnCancel.setOnClickListener {
            presenter.cancelConnection()
        }
    }

    override fun cancelConnection() {
        presenter.cancelConnection()
    }

    override fun continueConnection() {
        eventListener.onContinueConnection()
    }

    override fun onConnectionsFailed() {
        eventListener.onConnectionsFailed()
    }

    override fun createPresenter(): BondingConsent.Presenter {
        return getComponent().provideBondingConsentPresenter()
    }

    companion object {
        fun newInstance(): BondingConsentFragment {
            return BondingConsentFragment()
        }
    }
}
