/*
 * Shows a dialog with a number picker for a daily goal from 0 to 24 hours, where 0 means no goal,
 * and reports the chosen value to the calling screen. The picker starts at the goal passed to
 * newInstance. Tapping Apply hands the picked value and that starting goal to the view model.
 * While the view is started, the fragment watches the view model's goal and dismissDialog streams,
 * posting each non-null goal as a fragment result and closing itself when told to.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privario.nucleussmart.hearingtracker.databinding.FragmentDialogHearingTrackerGoalBinding
import com.privario.nucleussmart.hearingtracker.util.getComponent
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerGoalViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseDialogFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import kotlinx.coroutines.launch

class HearingTrackerGoalDialogFragment : BaseDialogFragment() {

    /**
     * Read lazily from the arguments; this throws if the fragment was built without arguments, so
     * create it through newInstance.
     */
    private val currentGoal by lazy {
        requireArguments().getInt(ARG_INITIAL_GOAL)
    }

    override val bindingWrapper: ViewBindingWrapper<FragmentDialogHearingTrackerGoalBinding> =
        ViewBindingWrapper(FragmentDialogHearingTrackerGoalBinding::inflate)

    private val binding: FragmentDialogHearingTrackerGoalBinding
        get() = bindingWrapper.requireBinding()

    internal val viewModel: HearingTrackerGoalViewModel by viewModels { providerFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before viewModel is first read, because the viewModels delegate takes
        // providerFactory when it builds the view model.
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The null listeners still show both buttons. Apply gets its real handler in onResume.
        return AlertDialog.Builder(activity)
            .setTitle(R.string.hearing_tracker_goal_heading)
            .setMessage(R.string.hearing_tracker_set_goal_description)
            .setPositiveButton(R.string.hearing_tracker_dialog_apply, null)
            .setNegativeButton(R.string.hearing_tracker_dialog_cancel, null)
            .create()
    }

    override fun onResume() {
        super.onResume()
        val alertDialog = dialog as AlertDialog
        // The button exists only once the dialog is shown. Replacing its click listener stops
        // Apply from closing the dialog by itself, so closing waits for dismissDialog.
        val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setOnClickListener {
            viewModel.selectHearingTrackerGoal(binding.numberHearingTrackerGoalInput.value, currentGoal)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lowest value stands for "no goal"
        val goals = (MIN_GOAL_HOURS..MAX_GOAL_HOURS).map { goal ->
            if (goal == MIN_GOAL_HOURS) {
                resources.getString(R.string.hearing_tracker_time_in_speech_no_goal_option)
            } else {
                resources.getQuantityString(R.plurals.hearing_tracker_time_in_speech_goal_option, goal, goal)
            }
        }

        binding.numberHearingTrackerGoalInput.apply {
            minValue = MIN_GOAL_HOURS
            maxValue = MAX_GOAL_HOURS
            displayedValues = goals.toTypedArray()
            wrapSelectorWheel = false
            // Set after the range and labels, so an out-of-range starting goal is clamped into
            // 0..24.
            value = currentGoal
        }

        val alertDialog = dialog as AlertDialog
        alertDialog.setView(binding.root)

        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.goal.collect { goal ->
                        if (goal != null) {
                            val data = Bundle(1)
                            data.putInt("SET_GOAL", goal)
                            // The same "SET_GOAL" string is both the request key and the bundle
                            // key, and the listener must use it for both.
                            setFragmentResult("SET_GOAL", data)
                        }
                    }
                }

                launch {
                    viewModel.dismissDialog.collect { dismiss ->
                        if (dismiss) {
                            // Allowing state loss lets the dialog close even if the emission
                            // arrives after state was saved.
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val MIN_GOAL_HOURS = 0
        private const val MAX_GOAL_HOURS = 24
        private const val ARG_INITIAL_GOAL = "GOAL"

        fun newInstance(goal: Int): HearingTrackerGoalDialogFragment {
            val frag = HearingTrackerGoalDialogFragment()
            frag.arguments = Bundle().apply {
                putInt(ARG_INITIAL_GOAL, goal)
            }
            return frag
        }
    }
}
