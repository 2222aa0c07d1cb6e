/*
 * Home screen of the hearing tracker, with one button for each tracker type, under an MVP
 * presenter. The presenter reports the account type through onAccountAccess, which enables or dims
 * the buttons and shows the matching access-denied message. Button taps go to
 * presenter.handleSelection, and the presenter answers through onShowTracker, which opens
 * HearingTrackerActivity. The temporary-account message has a learn-more link that calls
 * presenter.learnMore, which leads back to onLearnMore with a URL to open. Views come from
 * bindingWrapper through requireBinding, so the view callbacks depend on the fragment's view
 * existing.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.hearingtracker.databinding.FragmentHearingTrackerHomeBinding
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome
import com.privario.nucleussmart.hearingtracker.ui.activity.HearingTrackerActivity
import com.privario.nucleussmart.hearingtracker.util.getComponent
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.FormatUtils
import com.privario.sabretooth.util.setGone

/**
 * Fragment used by the [HearingTrackerHome] screen.
 */
class HearingTrackerHomeFragment :
    BaseMvpFragment<HearingTrackerHome.View, HearingTrackerHome.Presenter>(),
    HearingTrackerHome.View {

    companion object {

        /**
         * Creates a new HearingTrackerHomeFragment
         */
        fun newInstance(): HearingTrackerHomeFragment =
            HearingTrackerHomeFragment()
    }

    /**
     * Wrapper class for [ViewBinding]
     */
    override val bindingWrapper: ViewBindingWrapper<FragmentHearingTrackerHomeBinding> =
        ViewBindingWrapper(FragmentHearingTrackerHomeBinding::inflate)

    /**
     * Accessor for the bound [ViewBinding]
     */
    private val binding: FragmentHearingTrackerHomeBinding
        get() = bindingWrapper.requireBinding()

    /**
     * Update the selectable state of buttons if they should be activated or deactivated.
     */
    private fun setHasAccess(hasAccess: Boolean): Unit = with(binding) {
        // Disabled buttons are drawn at half opacity so their state is visible as well as blocked.
        val alpha = if (hasAccess) 1f else 0.5f

        btnHearingTrackerTimeInSpeech.apply {
            isEnabled = hasAccess
            this.alpha = alpha
        }

        btnHearingTrackerCoilOffs.apply {
            isEnabled = hasAccess
            this.alpha = alpha
        }
    }

    // region MVP

    override fun onAccountAccess(access: HearingTrackerHome.AccountAccess) {
        // Professional accounts see only the professional denial text, and temporary accounts see
        // only the temporary-account button. Recipient or carer accounts get enabled buttons and
        // neither message.
        when (access) {
            HearingTrackerHome.AccountAccess.PROFESSIONAL_ACCOUNT -> {
                setHasAccess(false)
                // setGone(false) shows the view and setGone(true) hides it.
                binding.txtHearingTrackerProfessionalAccessDenied.setGone(false)
                binding.btnHearingTrackerTemporaryAccountAccessDenied.setGone(true)
            }
            HearingTrackerHome.AccountAccess.TEMPORARY_ACCOUNT -> {
                setHasAccess(false)
                binding.txtHearingTrackerProfessionalAccessDenied.setGone(true)
                binding.btnHearingTrackerTemporaryAccountAccessDenied.setGone(false)
            }
            HearingTrackerHome.AccountAccess.RECIPIENT_OR_CARER_ACCOUNT -> {
                setHasAccess(true)
                binding.txtHearingTrackerProfessionalAccessDenied.setGone(true)
                binding.btnHearingTrackerTemporaryAccountAccessDenied.setGone(true)
            }
        }
    }

    /**
     * Opens the URL through startSafeUriIntent when the presenter answers a learn-more request.
     */
    override fun onLearnMore(url: String) = startSafeUriIntent(url)

    /**
     * Replaces the default bilateral wording set in onViewCreated once the presenter knows the
     * laterality. Any value other than Bilateral selects the unilateral text.
     */
    override fun onSetAccessDeniedButton(laterality: Laterality) {
        with(FormatUtils) { binding.btnHearingTrackerTemporaryAccountAccessDenied.setTextWithLink(
            if (laterality is Laterality.Bilateral) {
                R.string.hearing_tracker_temporary_account_access_bilateral
            } else {
                R.string.hearing_tracker_temporary_account_access_unilateral
            },
            R.string.hearing_tracker_temporary_account_access_learn_more,
            R.color.link_white
        ) {
            // Tapping the link part, coloured link_white, goes to the presenter rather than
            // opening a URL here.
            presenter.learnMore()
        } }
    }

    /**
     * Launches the tracker activity for the type the presenter accepted from handleSelection.
     */
    override fun onShowTracker(type: TrackerType) =
        HearingTrackerActivity.Companion.start(requireActivity(), type)

    // endregion

    // region LifeCycle

    override fun createPresenter(): HearingTrackerHome.Presenter =
        getComponent().hearingTrackerHomePresenter()

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title comes back when the user returns to this screen.
        requireActivity().title =
            getString(R.string.title_hearing_tracker)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The buttons only forward the tracker type, and the presenter decides whether to call
        // onShowTracker.
        binding.btnHearingTrackerTimeInSpeech.setOnClickListener {
            presenter.handleSelection(TrackerType.TIME_IN_SPEECH)
        }

        binding.btnHearingTrackerCoilOffs.setOnClickListener {
            presenter.handleSelection(TrackerType.COIL_OFFS)
        }

        // Sets bilateral wording as the default until onSetAccessDeniedButton supplies the actual
        // laterality.
        with(FormatUtils) { binding.btnHearingTrackerTemporaryAccountAccessDenied.setTextWithLink(
            R.string.hearing_tracker_temporary_account_access_bilateral,
            R.string.hearing_tracker_temporary_account_access_learn_more,
            R.color.link_white
        ) {
            presenter.learnMore()
        } }
    }

    // endregion
}
