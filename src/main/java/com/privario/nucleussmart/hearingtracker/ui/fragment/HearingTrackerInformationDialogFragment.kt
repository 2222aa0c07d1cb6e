/*
 * Shows a dialog whose title and explanation text come from a HearingTrackerEmptyResultReason
 * passed through the fragment arguments. newInstance stores the reason's ordinal in the arguments,
 * and the type property turns it back into the enum entry. onViewCreated binds the inflated
 * layout, fills both texts from that entry and sends OK clicks to the presenter's dismiss.
 * onDismiss, part of the View contract, closes the dialog.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privario.nucleussmart.hearingtracker.R
import com.privario.nucleussmart.hearingtracker.databinding.DialogFragmentHearingTrackerInformationBinding
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerInformationDialog
import com.privario.sabretooth.ui.fragment.BaseMvpDialogFragment

/**
 * MVP dialog fragment responsible for displaying the various Hearing Tracker information screens.
 */
class HearingTrackerInformationDialogFragment :
    BaseMvpDialogFragment<HearingTrackerInformationDialog.View, HearingTrackerInformationDialog.Presenter>(),
    HearingTrackerInformationDialog.View {

    public override fun createPresenter(): HearingTrackerInformationDialog.Presenter =
        HearingTrackerInformationDialog.Presenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_hearing_tracker_information, container, false)
    }

    override fun onDismiss() {
        // Allowing state loss lets the dialog close even after the host has saved its instance
        // state, where plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(DialogFragmentHearingTrackerInformationBinding.bind(view)) {

            btnOk.setOnClickListener { presenter.dismiss() }
            txtTitle.setText(type.titleRes)
            txtExplanation.setText(type.descriptionRes)
        }
    }

    /**
     * Each read looks the entry up again by the stored ordinal; requireArguments throws when no
     * arguments were set, and an ordinal outside entries throws.
     */
    private val type: HearingTrackerEmptyResultReason
        get() = HearingTrackerEmptyResultReason.entries[requireArguments().getInt(ARG_TYPE)]

    companion object {
        fun newInstance(type: HearingTrackerEmptyResultReason): HearingTrackerInformationDialogFragment =
            HearingTrackerInformationDialogFragment().apply {
                // Storing the ordinal ties the bundle to the enum's declaration order, so
                // reordering entries changes which reason a restored dialog shows.
                arguments = Bundle().apply { putInt(ARG_TYPE, type.ordinal) }
            }

        private const val ARG_TYPE = "TYPE"
    }
}
