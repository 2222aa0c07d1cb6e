/*
 * Shows the level controls grouped under one parent control target, which is read from the
 * fragment arguments and must be VOLUME, PROGRAM or AUDIO_SOURCE. The presenter is given that
 * target when it is created. It then calls back through the View methods with controls,
 * laterality, errors and alerts. The adapter renders the rows, using bindItemView for each row's
 * label, icon and audio-input indicator, and sends value edits back to the presenter. While the
 * fragment is started, it sets the activity title and runs a shared animator.
 */
package com.privario.nucleussmart.controls.ui.fragment.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.FragmentExpandedControlBinding
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.isAccessorySelected
import com.privario.nucleussmart.controls.model.isPriorityStreaming
import com.privario.nucleussmart.controls.screen.control.ExpandedControl
import com.privario.nucleussmart.controls.ui.adapter.ExpandedControlAdapter
import com.privario.nucleussmart.controls.ui.fragment.MvbtErrorDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.ProcessorAlertsDialogFragment
import com.privario.nucleussmart.controls.util.AlphaDrawableAnimator
import com.privario.nucleussmart.controls.util.MvbtError
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.controls.util.getSynchronizedAnimator
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal

class ExpandedControlFragment : BaseMvpFragment<ExpandedControl.View, ExpandedControl.Presenter>(),
    ExpandedControl.View {

    companion object {

        /**
         * newInstance stores the parent target id under this key, and parentControlTarget reads it
         * back, so the fragment has to be created through newInstance or requireArguments throws.
         */
        private const val ARG_PARENT_TARGET_ID = "PARENT_TARGET_ID"

        /**
         * Tags let the dialogs be found again in parentFragmentManager, including after the
         * fragment is recreated.
         */
        private const val TAG_MVBT_ERROR_DIALOG = "MVBT_ERROR_DIALOG"
        private const val TAG_ALERTS_DIALOG = "ALERTS_DIALOG"

        /**
         * Delay passed to post in onShowErrors before the error dialog is dismissed.
         */
        private const val MVBT_ERROR_DURATION = 2500L

        fun newInstance(parentTargetId: Int): ExpandedControlFragment {
            return ExpandedControlFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARENT_TARGET_ID, parentTargetId)
                }
            }
        }
    }

    private lateinit var adapter: ExpandedControlAdapter

    /**
     * Holds the error dialog that is currently shown; while it is non-null, further errors are
     * ignored until the delayed dismiss clears it.
     */
    private var dialog: MvbtErrorDialogFragment? = null

    /**
     * The getter runs on every access, so each call fetches the animator again from a context that
     * must be attached.
     */
    private val animator: AlphaDrawableAnimator
        get() = (requireContext()).getSynchronizedAnimator()

    /**
     * Read again from the arguments on every access rather than cached.
     */
    private val parentControlTarget: ControlTarget
        get() = ControlTarget.fromId(requireArguments().getInt(ARG_PARENT_TARGET_ID))

    private val title: String
        get() {
            // Only the three supported parents have a title; any other target throws here, which
            // surfaces in onStart.
            val resourceId = when (parentControlTarget) {
                ControlTarget.VOLUME -> SharedR.string.title_expanded_control_level
                ControlTarget.PROGRAM -> SharedR.string.title_expanded_control_program
                ControlTarget.AUDIO_SOURCE -> SharedR.string.title_expanded_control_audio_source
                else -> throw IllegalStateException("Illegal state of expanded type: ${parentControlTarget.id}.")
            }
            return getString(resourceId)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_expanded_control, container, false)

    override fun createPresenter(): ExpandedControl.Presenter {
        // The target is set on the presenter before it is returned, so the presenter knows which
        // group to serve from the start.
        return getComponent().expandedControlPresenter().apply {
            parentControlTarget = this@ExpandedControlFragment.parentControlTarget
        }
    }

    override fun onControlsUpdated(controls: List<Control<LevelValue>>) {
        adapter.setItems(controls)
    }

    override fun onLateralityChanged(laterality: Laterality) {
        adapter.laterality = laterality
    }

    override fun onShowErrors(error: MvbtError) {
        if (dialog == null) {
            // A dialog transaction committed after the state is saved would throw, so in that case
            // the error is dropped and no dialog is shown.
            if (!parentFragmentManager.isStateSaved) {
                dialog = MvbtErrorDialogFragment.newInstance(error).also {
                    it.setStyle(DialogFragment.STYLE_NORMAL, SharedR.style.Theme_App_Dialog_MvbtError)
                    // Dismiss the error dialog automatically after a short delay
                    post(MVBT_ERROR_DURATION) {
                        it.dismissAllowingStateLoss()
                        // Clearing the field allows the next error to open a new dialog.
                        dialog = null
                    }
                    // showNow commits synchronously, so the dialog is in the fragment manager as
                    // soon as this returns.
                    it.showNow(parentFragmentManager, TAG_MVBT_ERROR_DIALOG)
                }
            }
        }
    }

    override fun onShowAlerts(alarms: List<StatusAlarm>, laterality: Laterality) {
        if (!parentFragmentManager.isStateSaved) {
            // The tag lookup keeps repeated alert updates from stacking a second alerts dialog on
            // one that is still open.
            if (parentFragmentManager.findFragmentByTag(TAG_ALERTS_DIALOG) == null) {
                ProcessorAlertsDialogFragment.newInstance()
                    .apply {
                        // The title is built from the alarms and the side, using the same text as
                        // the alarms container's content description.
                        val dialogTitle = ResourceUtils.getAlarmsContainerContentDescription(
                            this@ExpandedControlFragment.resources,
                            alarms,
                            laterality
                        )
                        this.dialogTitle = dialogTitle
                    }
                    .show(parentFragmentManager, TAG_ALERTS_DIALOG)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragmentManager.findFragmentByTag(TAG_MVBT_ERROR_DIALOG) as MvbtErrorDialogFragment?)?.dismiss()
        dialog = null

        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentExpandedControlBinding.bind(view)
        (binding.recycler.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        // The adapter receives bindItemView for row presentation and the presenter's callback for
        // value changes.
        adapter = ExpandedControlAdapter(
            parentControlTarget,
            ::bindItemView,
            presenter::onControlValueChanged
        )
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context).apply {
            initialPrefetchItemCount = 4
        }
    }

    override fun onStart() {
        super.onStart()
        requireActivity().title = title
        // The animator starts here and stops in onStop, so it only runs while the fragment is
        // visible.
        animator.start()
    }

    override fun onStop() {
        // Stopped before super.onStop, mirroring the start that comes after super.onStart.
        animator.stop()
        super.onStop()
    }

    /**
     * Binds the passed-in [item] to the supplied [binder] function.
     *
     * The [binder] function will be supplied with the following values:
     * - **name** The [String] to use as the name for the item.
     * - **drawableResId** The [Integer] drawable resource ID to use for the icon of the item.
     * - **state** The [Int] audio input state indicator: -1 for none, 1 for standby, 2 for active.
     */
    fun bindItemView(item: Control<*>, binder: (String, Int, Int) -> Unit) = when (item.target) {
        ControlTarget.MASTER_VOLUME -> binder(getString(SharedR.string.control_master_volume), R.drawable.ic_master_volume, -1)
        ControlTarget.BASS -> binder(getString(SharedR.string.control_bass), R.drawable.ic_bass, -1)
        ControlTarget.TREBLE -> binder(getString(SharedR.string.control_treble), R.drawable.ic_treble, -1)
        ControlTarget.SENSITIVITY -> {
            // The sensitivity row is labelled by its parent: VOLUME shows sensitivity and
            // AUDIO_SOURCE shows microphone volume, while a PROGRAM parent throws.
            val name = when (parentControlTarget) {
                ControlTarget.VOLUME -> SharedR.string.control_sensitivity
                ControlTarget.AUDIO_SOURCE -> SharedR.string.control_microphone_volume
                else -> throw IllegalStateException("Invalid type for sensitivity control.")
            }
            binder(getString(name), R.drawable.ic_microphone, -1)
        }
        // This row also needs the audio-input indicator and a source-specific icon, so it is
        // delegated.
        ControlTarget.SECOND_STREAM_GAIN -> bindSecondStreamGainItemView(item, binder)
        else -> binder(getString(SharedR.string.control_master_volume), R.drawable.ic_master_volume, -1)
    }

    private fun bindSecondStreamGainItemView(
        item: Control<*>,
        binder: (String, Int, Int) -> Unit
    ) {
        // SPAPI values are read from each side, while the HA value is taken from the left side
        // first and falls back to the right.
        val spapiAudioSourceLeft = (item.values.left as? LevelValue.SpapiWithAudioSource)
        val spapiAudioSourceRight = (item.values.right as? LevelValue.SpapiWithAudioSource)
        val haAudioSource = (item.values.left as? LevelValue.HaWithAudioSource)
            ?: item.values.right as? LevelValue.HaWithAudioSource

        // 2 = active, 1 = standby, -1 = no indicator
        val audioInputState = setOf(spapiAudioSourceLeft?.currentAudioInputState, spapiAudioSourceRight?.currentAudioInputState)
            .filterNotNull()
            .let {
                // ACTIVE is checked before STANDBY. With left ACTIVE and right STANDBY the set
                // holds both and the result is 2. For HA, a selected accessory with
                // isAudioInputActive true gives 2, priority streaming alone gives 2, and a
                // selected accessory with false gives 1. A selected accessory with null gives -1
                // unless a SPAPI side reports a state.
                when {
                    it.contains(StatusCurrentAudioInputActiveVal.Enum.ACTIVE) ||
                        haAudioSource?.isAccessorySelected() == true && haAudioSource.isAudioInputActive == true ||
                        haAudioSource?.isPriorityStreaming() == true -> 2
                    it.contains(StatusCurrentAudioInputActiveVal.Enum.STANDBY) ||
                        haAudioSource?.isAccessorySelected() == true && haAudioSource.isAudioInputActive == false -> 1
                    else -> -1
                }
            }

        // The icon is chosen from both SPAPI sides' current input together with the HA value.
        binder(
            getString(SharedR.string.audio_source_second_stream_accessories),
            ResourceUtils.getSecondStreamAudioSourceIcon(
                spapiAudioSourceLeft?.currentAudioInput,
                spapiAudioSourceRight?.currentAudioInput,
                haAudioSource
            ),
            audioInputState
        )
    }

}
